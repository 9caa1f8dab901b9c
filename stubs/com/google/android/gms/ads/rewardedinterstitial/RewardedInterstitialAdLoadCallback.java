// Stand-in for the Google Mobile Ads SDK's RewardedInterstitialAdLoadCallback (an ad SDK, not part of this
// project, that can't be had here): the callbacks of a rewarded interstitial's load; each does nothing unless
// overridden.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {
    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
