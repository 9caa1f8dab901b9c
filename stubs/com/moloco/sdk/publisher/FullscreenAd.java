// Stand-in for Moloco's FullscreenAd (the Moloco SDK can't be had here): a loaded fullscreen ad, holding its
// creative (its VAST document) as its creator gives it.
package com.moloco.sdk.publisher;

public class FullscreenAd {
    private final String vast;

    public FullscreenAd(String vast) {
        this.vast = vast;
    }

    public String getVast() {
        return vast;
    }
}
