/*
 * Immutable holder of a placement id, set once by the constructor with no check on null.
 */
package com.mibefen.sdk.engine.mediators.ironsource.rewarded;

/** The host app's holder for an ironSource (LevelPlay) rewarded ad that the SDK watches. */
public class IronsourceRewardedAd {
    private final String placementId;

    public IronsourceRewardedAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
