// Stand-in for AdColony's fullscreen ad (an ad SDK, not part of this project, that can't be had here): the zone and
// the ad's markup it is given, and the WebView that shows it once it shows, in plain fields.
package com.adcolony.sdk;

import android.webkit.WebView;

/**
 * This stub has no show(), which AdColony's interstitial uses to display itself.
 */
public class AdColonyInterstitial {
    private final String zoneId;
    public String adMarkup;
    public WebView webView;

    public AdColonyInterstitial(String zoneId, String adMarkup) {
        this.zoneId = zoneId;
        this.adMarkup = adMarkup;
    }

    public String getZoneID() {
        return zoneId;
    }
}
