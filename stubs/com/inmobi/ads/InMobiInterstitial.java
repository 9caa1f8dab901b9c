// Stand-in for InMobi's fullscreen ad (an ad SDK, not part of this project, that can't be had here): the placement,
// the listener and the ad's markup it is given, in plain fields.
package com.inmobi.ads;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private final long placementId;
    private InterstitialAdEventListener listener;
    public String adMarkup;

    /**
     * Takes no context, unlike the SDK; this class never loads, shows or calls its listener.
     */
    public InMobiInterstitial(long placementId, InterstitialAdEventListener listener, String adMarkup) {
        this.placementId = placementId;
        this.listener = listener;
        this.adMarkup = adMarkup;
    }

    public long getPlacementId() {
        return placementId;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /** The listener set last (the app's or the SDK's watcher's); the caller plays the SDK's part through it. */
    public InterstitialAdEventListener getListener() {
        return listener;
    }
}
