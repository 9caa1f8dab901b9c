package com.dalnenor.sdk.openadsdk.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;

/** Stand-in for the SDK's landing page bottom bar: an empty 44 dp bar under its id. */
public class LandingPageBrowserNewBottomBar extends LinearLayout {
    public LandingPageBrowserNewBottomBar(Context context) {
        super(context);
        setId(ViewIds.LANDING_BOTTOM_BAR);
        setLayoutParams(new ViewGroup.LayoutParams(-1, DimensionUtils.dpToPx(context, 44.0F)));
    }
}
