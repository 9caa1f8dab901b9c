package com.com.bytedance.overseas.sdk.tracker;

import android.app.Activity;

import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

/** Stand-in for the SDK's overseas click tracker factory. */
public class OverseasTrackerFactory {
    public static OverseasTracker create(Activity activity, AdInfo2 adInfo, String tag) {
        return new OverseasTracker();
    }
}
