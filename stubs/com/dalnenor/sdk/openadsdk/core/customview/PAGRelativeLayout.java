package com.dalnenor.sdk.openadsdk.core.customview;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for the SDK's RelativeLayout wrapper: a plain RelativeLayout. */
public class PAGRelativeLayout extends RelativeLayout {
    public PAGRelativeLayout(Context context) {
        super(context);
    }
}
