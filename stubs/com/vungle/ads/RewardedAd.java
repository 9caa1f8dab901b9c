// Stand-in for Liftoff Monetize (Vungle)'s RewardedAd (an ad SDK, not part of this project, that can't be had here):
// a BaseAd with the placement and markup it is given.
package com.vungle.ads;

public class RewardedAd extends BaseAd {
    public RewardedAd(String placementId, String adMarkup) {
        super(placementId, adMarkup);
    }
}
