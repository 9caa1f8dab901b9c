// Stand-in for Liftoff Monetize (Vungle)'s BannerAd (an ad SDK, not part of this project, that can't be had here):
// a BaseAd with the placement and markup it is given, and the WebView that shows it once it shows, in a plain field.
package com.vungle.ads;

import android.webkit.WebView;

public class BannerAd extends BaseAd {
    public WebView webView;

    public BannerAd(String placementId, String adMarkup) {
        super(placementId, adMarkup);
    }
}
