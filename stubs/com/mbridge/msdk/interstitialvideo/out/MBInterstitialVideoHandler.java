// Stand-in for Mintegral's interstitial video handler (an ad SDK, not part of this project, that can't be had here): the unit,
// the campaign (the JSON the SDK got for the ad) and, once the ad shows, the WebView that shows it, in plain fields.
package com.mbridge.msdk.interstitialvideo.out;

import android.webkit.WebView;

public class MBInterstitialVideoHandler {
    private final String unitId;
    public String campaign;
    public WebView webView;

    public MBInterstitialVideoHandler(String unitId, String campaign) {
        this.unitId = unitId;
        this.campaign = campaign;
    }

    public String getUnitId() {
        return unitId;
    }

    /** The listener the app (or the SDK's watcher) sets; the caller plays the SDK's part through it. */
    private InterstitialVideoListener interstitialVideoListener;

    public InterstitialVideoListener getInterstitialVideoListener() {
        return interstitialVideoListener;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener interstitialVideoListener) {
        this.interstitialVideoListener = interstitialVideoListener;
    }
}
