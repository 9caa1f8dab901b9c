package com.dalnenor.sdk.openadsdk.component.reward.view;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the SDK's backup end card: an empty frame. */
public class RFEndCardBackUpLayout extends FrameLayout {
    public RFEndCardBackUpLayout(Context context) {
        super(context);
    }
}
