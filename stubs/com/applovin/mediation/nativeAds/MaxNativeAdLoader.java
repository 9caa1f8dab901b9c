// Stand-in for AppLovin's MaxNativeAdLoader (AppLovin MAX can't be had here): the loader of a MAX native ad unit.
// The caller plays MAX: loadAd hands the ad the caller says was loaded (and the view it was rendered in) to the
// listener.
package com.applovin.mediation.nativeAds;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener nativeAdListener;

    public MaxNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * Unlike MAX, this loads nothing and never fails; it hands the given ad straight to the
     * listener.
     */
    public void loadAd(MaxNativeAdView nativeAdView, com.applovin.mediation.MaxAd loadedAd) {
        if (nativeAdListener != null) {
            nativeAdListener.onNativeAdLoaded(nativeAdView, loadedAd);
        }
    }
}
