/*
 * Immutable holder of a placement id, fixed at construction, with no check on null.
 */
package com.mibefen.sdk.engine.mediators.fyber.rewarded;

/** The host app's holder for a Fyber rewarded ad that the SDK watches. */
public class FyberRewardedAd {
    private final String placementId;

    public FyberRewardedAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
