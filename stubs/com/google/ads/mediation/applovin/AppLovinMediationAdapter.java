// Stand-in for Google Mobile Ads' mediation adapter of the AppLovin network (neither SDK can be had here): it
// holds what it loaded in plain fields, as its creator gives it: the AppLovin ad of an interstitial or banner
// (an ad's response JSON, or the AppLovinAdView), or the renderer of a rewarded ad.
package com.google.ads.mediation.applovin;

public class AppLovinMediationAdapter {
    private final Object appLovinAd;
    private final AppLovinRewardedRenderer rewardedRenderer;

    /**
     * The real adapter's constructor takes no arguments.
     */
    public AppLovinMediationAdapter(Object appLovinAd, AppLovinRewardedRenderer rewardedRenderer) {
        this.appLovinAd = appLovinAd;
        this.rewardedRenderer = rewardedRenderer;
    }
}
