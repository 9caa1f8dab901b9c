/*
 * Mutable slot for one InterstitialAd from the Google Mobile Ads library: null until
 * setInterstitialAd runs, and each set replaces the previous ad.
 */
package com.mibefen.sdk.engine.mediators.admob.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/** The host app's holder for an AdMob interstitial that the SDK watches; the SDK puts the loaded ad in it. */
public class AHAdMobInterstitialAd {
    private InterstitialAd interstitialAd;

    /**
     * Null before an ad has been set.
     */
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
