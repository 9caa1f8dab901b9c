package com.dalnenor.sdk.openadsdk.core.customview;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the SDK's FrameLayout wrapper: a plain FrameLayout. */
public class PAGFrameLayout extends FrameLayout {
    public PAGFrameLayout(Context context) {
        super(context);
    }
}
