// Stand-in for Chartboost's banner (an ad SDK, not part of this project, that can't be had here): a view group with
// the location and the ad's markup it is given; the WebView that shows the banner is its child, as whoever shows the
// ad adds it.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout implements Ad {
    private final String location;
    public String adMarkup;

    public Banner(Context context, String location) {
        super(context);
        this.location = location;
    }

    @Override
    public String getLocation() {
        return location;
    }
}
