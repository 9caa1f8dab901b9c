// Stand-in for Yandex Mobile Ads' InterstitialAd (the Yandex Mobile Ads SDK can't be had here): a loaded
// interstitial, holding its ad response (the ad's JSON) as its creator gives it.
package com.yandex.mobile.ads.interstitial;

public class InterstitialAd {
    private final String adResponse;

    public InterstitialAd(String adResponse) {
        this.adResponse = adResponse;
    }

    public String getAdResponse() {
        return adResponse;
    }
}
