// Stand-in for Liftoff Monetize (Vungle)'s base of its ads (an ad SDK, not part of this project, that can't be had
// here): it holds what it is given, the placement and the ad's markup (the MRAID page, or the VAST document, that
// the SDK was given for the ad), in plain fields.
package com.vungle.ads;

public abstract class BaseAd {
    public final String placementId;
    public String adMarkup;

    protected BaseAd(String placementId, String adMarkup) {
        this.placementId = placementId;
        this.adMarkup = adMarkup;
    }

    public String getPlacementId() {
        return placementId;
    }
}
