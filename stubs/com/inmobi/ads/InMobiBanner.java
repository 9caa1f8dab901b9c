// Stand-in for InMobi's banner view (an ad SDK, not part of this project, that can't be had here): a view group with
// the placement, the listener and the ad's markup it is given; the WebView that shows the banner is its child, as
// whoever shows the ad adds it.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

/**
 * Has no load method, unlike the SDK's banner, so it never calls its listener itself.
 */
public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    public String adMarkup;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public long getPlacementId() {
        return placementId;
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** The listener set last (the app's or the SDK's watcher's); the caller plays the SDK's part through it. */
    public BannerAdEventListener getListener() {
        return listener;
    }
}
