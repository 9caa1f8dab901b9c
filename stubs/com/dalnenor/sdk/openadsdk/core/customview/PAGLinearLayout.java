package com.dalnenor.sdk.openadsdk.core.customview;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the SDK's LinearLayout wrapper: a plain LinearLayout. */
public class PAGLinearLayout extends LinearLayout {
    public PAGLinearLayout(Context context) {
        super(context);
    }
}
