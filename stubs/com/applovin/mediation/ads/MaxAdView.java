// Stand-in for AppLovin's MaxAdView (AppLovin MAX can't be had here): a MAX banner view. Its listener and loaded
// ad sit in its MaxAdViewImpl, as in MAX. The caller plays MAX: loadAd keeps the ad the caller says was loaded
// (which holds the serving network's adapter) and tells the listener.
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends ViewGroup {
    private final MaxAdViewImpl adViewImpl;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        adViewImpl = new MaxAdViewImpl(adUnitId);
    }

    public String getAdUnitId() {
        return adViewImpl.getAdUnitId();
    }

    public void setListener(MaxAdViewAdListener listener) {
        adViewImpl.setListener(listener);
    }

    public void loadAd(MaxAd loadedAd) {
        adViewImpl.setLoadedAd(loadedAd);
        if (adViewImpl.getListener() != null) {
            adViewImpl.getListener().onAdLoaded(loadedAd);
        }
    }

    /**
     * Places no children, unlike MAX's banner view, which lays out the ad it shows.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
