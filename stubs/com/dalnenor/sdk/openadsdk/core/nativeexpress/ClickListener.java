package com.dalnenor.sdk.openadsdk.core.nativeexpress;

import android.view.View;

import com.com.bytedance.overseas.sdk.tracker.OverseasTracker;

/** Stand-in for the SDK's express click handler: holds the view and tracker it is given. */
public class ClickListener {
    protected View adView;
    protected OverseasTracker tracker;

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setTracker(OverseasTracker tracker) {
        this.tracker = tracker;
    }
}
