// Stand-in for AdColony's banner view (an ad SDK, not part of this project, that can't be had here): a view group
// with the zone and the ad's markup it is given; the WebView that shows the banner is its child, as whoever shows the
// ad adds it.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * This stub lacks destroy(), which AdColony's banner view has for releasing the ad.
 */
public class AdColonyAdView extends FrameLayout {
    private final String zoneId;
    public String adMarkup;

    public AdColonyAdView(Context context, String zoneId) {
        super(context);
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
