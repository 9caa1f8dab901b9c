// Stand-in for AppLovin's MaxInterstitialAd (AppLovin MAX can't be had here): a MAX interstitial ad unit. Its
// listener and loaded ad sit in its MaxFullscreenAdImpl, as in MAX. The caller plays MAX: loadAd keeps the ad the
// caller says was loaded (which holds the serving network's adapter) and tells the listener; showAd and dismiss
// tell it of the display and the close.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final MaxFullscreenAdImpl fullscreenAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        fullscreenAd = new MaxFullscreenAdImpl(adUnitId);
    }

    public String getAdUnitId() {
        return fullscreenAd.getAdUnitId();
    }

    public void setListener(MaxAdListener listener) {
        fullscreenAd.setListener(listener);
    }

    public boolean isReady() {
        return fullscreenAd.getState() == MaxFullscreenAdImpl.State.READY;
    }

    /**
     * Takes the ad to report and calls onAdLoaded at once; MAX's loadAd takes no ad and reports
     * after a network request.
     */
    public void loadAd(MaxAd loadedAd) {
        fullscreenAd.setLoadedAd(loadedAd);
        if (fullscreenAd.getListener() != null) {
            fullscreenAd.getListener().onAdLoaded(loadedAd);
        }
    }

    public void showAd() {
        fullscreenAd.setState(MaxFullscreenAdImpl.State.SHOWING);
        if (fullscreenAd.getListener() != null) {
            fullscreenAd.getListener().onAdDisplayed(fullscreenAd.getLoadedAd());
        }
    }

    /** Plays the user closing the shown ad. */
    public void dismiss() {
        MaxAd shown = fullscreenAd.getLoadedAd();
        fullscreenAd.setLoadedAd(null);
        if (fullscreenAd.getListener() != null) {
            fullscreenAd.getListener().onAdHidden(shown);
        }
    }
}
