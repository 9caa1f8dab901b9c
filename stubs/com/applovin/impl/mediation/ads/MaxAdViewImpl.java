// Stand-in for AppLovin MAX's MaxAdViewImpl (AppLovin MAX can't be had here): the inside of a MaxAdView, holding
// the app's listener and the ad it loaded in plain fields.
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdViewImpl {
    private final String adUnitId;
    private MaxAdViewAdListener adListener;
    private MaxAd loadedAd;

    public MaxAdViewImpl(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdViewAdListener getListener() {
        return adListener;
    }

    public void setListener(MaxAdViewAdListener adListener) {
        this.adListener = adListener;
    }

    public MaxAd getLoadedAd() {
        return loadedAd;
    }

    public void setLoadedAd(MaxAd loadedAd) {
        this.loadedAd = loadedAd;
    }
}
