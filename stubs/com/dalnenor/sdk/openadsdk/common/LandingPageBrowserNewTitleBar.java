package com.dalnenor.sdk.openadsdk.common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalnenor.sdk.openadsdk.utils.DimensionUtils;
import com.dalnenor.sdk.openadsdk.utils.ViewIds;

/** Stand-in for the SDK's landing page title bar: an empty 48 dp bar under its id. */
public class LandingPageBrowserNewTitleBar extends RelativeLayout {
    public LandingPageBrowserNewTitleBar(Context context) {
        super(context);
        setId(ViewIds.LANDING_TITLE_BAR);
        setLayoutParams(new ViewGroup.LayoutParams(-1, DimensionUtils.dpToPx(context, 48.0F)));
    }
}
