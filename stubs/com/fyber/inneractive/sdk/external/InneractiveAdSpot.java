// Stand-in for Fyber (DT Exchange)'s ad spot (an ad SDK, not part of this project, that can't be had here): the spot
// and the ad it was given, its VAST document (a video ad) or its HTML (an MRAID ad), and the WebView that shows an
// MRAID ad once it shows, in plain fields.
package com.fyber.inneractive.sdk.external;

import android.webkit.WebView;

public class InneractiveAdSpot {
    private final String spotId;
    public String vastTag;
    public String htmlTag;
    public WebView webView;

    public InneractiveAdSpot(String spotId, String vastTag, String htmlTag) {
        this.spotId = spotId;
        this.vastTag = vastTag;
        this.htmlTag = htmlTag;
    }

    public String getLocationId() {
        return spotId;
    }
}
