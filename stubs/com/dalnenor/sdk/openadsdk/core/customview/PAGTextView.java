package com.dalnenor.sdk.openadsdk.core.customview;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the SDK's TextView wrapper: a plain TextView. */
public class PAGTextView extends TextView {
    public PAGTextView(Context context) {
        super(context);
    }
}
