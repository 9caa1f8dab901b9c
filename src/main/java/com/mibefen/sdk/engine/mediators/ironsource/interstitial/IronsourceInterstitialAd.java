/*
 * Immutable holder of a placement id, set once by the constructor with no check on null.
 */
package com.mibefen.sdk.engine.mediators.ironsource.interstitial;

/** The host app's holder for an ironSource (LevelPlay) interstitial that the SDK watches. */
public class IronsourceInterstitialAd {
    private final String placementId;

    public IronsourceInterstitialAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
