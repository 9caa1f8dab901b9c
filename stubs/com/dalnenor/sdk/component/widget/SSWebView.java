package com.dalnenor.sdk.component.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the SDK's web view holder: an empty frame. */
public class SSWebView extends FrameLayout {
    public SSWebView(Context context) {
        super(context);
    }
}
