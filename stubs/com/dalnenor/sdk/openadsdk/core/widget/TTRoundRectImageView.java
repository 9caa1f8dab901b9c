package com.dalnenor.sdk.openadsdk.core.widget;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the SDK's rounded image view: a plain ImageView. */
public class TTRoundRectImageView extends ImageView {
    public TTRoundRectImageView(Context context) {
        super(context);
    }
}
