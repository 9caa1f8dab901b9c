// Stand-in for Meta Audience Network's InterstitialAd (an ad SDK, not part of this project, that can't be had here): the
// placement and the ad's data (the JSON the SDK got for the ad) it is given, in plain fields.
package com.facebook.ads;

public class InterstitialAd implements Ad {
    private final String placementId;
    public String adDataBundle;

    /**
     * Takes no Context, unlike the real (Context, placement) constructor.
     */
    public InterstitialAd(String placementId, String adDataBundle) {
        this.placementId = placementId;
        this.adDataBundle = adDataBundle;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
