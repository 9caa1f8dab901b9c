package com.dalnenor.sdk.openadsdk.core.widget;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the SDK's logo view: the logo's text. */
public class PAGLogoView extends TextView {
    public PAGLogoView(Context context) {
        super(context);
        setText("AD");
    }
}
