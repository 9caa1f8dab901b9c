// Stand-in for Mintegral's banner view (an ad SDK, not part of this project, that can't be had here): a view group with
// the placement and unit and the listener it is given; the WebView that shows the banner is its child, as whoever
// shows the ad adds it. The caller plays the SDK's part through the listener.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private final String placementId;
    private final String unitId;
    private BannerAdListener bannerAdListener;

    public MBBannerView(Context context, String placementId, String unitId) {
        super(context);
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }

    public BannerAdListener getBannerAdListener() {
        return bannerAdListener;
    }

    public void setBannerAdListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }
}
