// Stand-in for AppLovin's MaxNativeAdView (AppLovin MAX can't be had here): the view a native ad is rendered in.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }
}
