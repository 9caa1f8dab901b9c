package com.dalnenor.sdk.openadsdk.common;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

/** Stand-in for the SDK's landing page title bar controller: an icon and no behaviour. */
public class TitleBarController {
    private final ImageView icon;

    public TitleBarController(Context context, RelativeLayout titleBar, AdInfo2 adInfo) {
        icon = new ImageView(context);
    }

    public ImageView getIcon() {
        return icon;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onWebViewChanged(int progress) {
    }
}
