// Stand-in for AppLovin MAX's MaxFullscreenAdImpl (AppLovin MAX can't be had here): the inside of a fullscreen
// MAX ad (MaxInterstitialAd, MaxRewardedAd), holding the app's listener, the ad it loaded and its state in plain
// fields.
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * Implements none of MAX's load or show adapter interfaces, which the real AppLovin adapter does;
 * ads reach it only through setLoadedAds.
 */
public class MaxFullscreenAdImpl {
    /** The states of the ad; IDLE (the first) lets it load again. */
    public enum State {
        IDLE,
        LOADING,
        READY,
        SHOWING
    }

    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loadedAd;
    private State state = State.IDLE;

    public MaxFullscreenAdImpl(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdListener getListener() {
        return listener;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public MaxAd getLoadedAd() {
        return loadedAd;
    }

    public void setLoadedAd(MaxAd loadedAd) {
        this.loadedAd = loadedAd;
        state = loadedAd != null ? State.READY : State.IDLE;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
