// Stand-in for Pangle's PAGInterstitialAd (the Pangle SDK can't be had here): a loaded interstitial, holding its ad
// data (the ad's JSON) as its creator gives it.
package com.dalnenor.sdk.openadsdk.api.interstitial;

public class PAGInterstitialAd {
    private final String adData;

    public PAGInterstitialAd(String adData) {
        this.adData = adData;
    }

    public String getAdData() {
        return adData;
    }

    /** The listener of the shown ad that the app (or the SDK's watcher) sets; the caller plays the SDK's part through it. */
    private PAGInterstitialAdInteractionListener adInteractionListener;

    public PAGInterstitialAdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }
}
