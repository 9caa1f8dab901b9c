// Stand-in for Meta Audience Network's banner view (an ad SDK, not part of this project, that can't be had here): a
// view group with the placement, the listener and the ad's markup it is given; the WebView that shows the banner is
// its child, as whoever shows the ad adds it.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private AdListener adListener;
    public String adMarkup;

    /**
     * Takes no AdSize, unlike the real constructors; adMarkup is the stub's own field.
     */
    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
