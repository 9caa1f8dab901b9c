// Stand-in for AppLovin's MaxRewardedAd (AppLovin MAX can't be had here): a MAX rewarded ad unit, one per unit id.
// Its listener and loaded ad sit in its MaxFullscreenAdImpl, as in MAX. The caller plays MAX: loadAd keeps the ad
// the caller says was loaded (which holds the serving network's adapter) and tells the listener; showAd,
// grantReward and dismiss tell it of the display, the reward and the close.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final MaxFullscreenAdImpl fullscreenAd;

    private MaxRewardedAd(String adUnitId) {
        fullscreenAd = new MaxFullscreenAdImpl(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public String getAdUnitId() {
        return fullscreenAd.getAdUnitId();
    }

    public void setListener(MaxRewardedAdListener listener) {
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

    /**
     * Shows even when the ad is not ready, whereas MAX does not show an ad that isn't ready.
     */
    public void showAd() {
        fullscreenAd.setState(MaxFullscreenAdImpl.State.SHOWING);
        if (fullscreenAd.getListener() != null) {
            fullscreenAd.getListener().onAdDisplayed(fullscreenAd.getLoadedAd());
        }
    }

    /** Plays the user earning the reward of the shown ad. */
    public void grantReward(MaxReward reward) {
        MaxAdListener listener = fullscreenAd.getListener();
        if (listener instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) listener).onUserRewarded(fullscreenAd.getLoadedAd(), reward);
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
