// Stand-in for Liftoff Monetize (Vungle)'s BannerAd (an ad SDK, not part of this project, that can't be had here):
// a BaseAd with the placement and markup it is given.
package com.vungle.ads;

public class BannerAd extends BaseAd {
    public BannerAd(String placementId, String adMarkup) {
        super(placementId, adMarkup);
    }
}
