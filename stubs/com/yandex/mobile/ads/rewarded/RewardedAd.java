// Stand-in for Yandex Mobile Ads' RewardedAd (the Yandex Mobile Ads SDK can't be had here): a loaded rewarded ad,
// holding its ad response (the ad's JSON, which may carry its VAST in Base64) as its creator gives it.
package com.yandex.mobile.ads.rewarded;

public class RewardedAd {
    private final String adResponse;

    public RewardedAd(String adResponse) {
        this.adResponse = adResponse;
    }

    public String getAdResponse() {
        return adResponse;
    }
}
