// Stand-in for Meta Audience Network's NativeBannerAd (an ad SDK, not part of this project, that can't be had here):
// the placement it is given.
package com.facebook.ads;

public class NativeBannerAd implements Ad {
    private final String placementId;

    /**
     * No Context, unlike the real constructor.
     */
    public NativeBannerAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
