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
}
