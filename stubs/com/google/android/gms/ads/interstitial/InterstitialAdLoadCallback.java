// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (an ad SDK, not part of this project, that
// can't be had here): the callbacks of an interstitial's load; each does nothing unless overridden.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
