// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback (an ad SDK, not part of this project, that
// can't be had here): the callbacks of a rewarded ad's load; each does nothing unless overridden.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
