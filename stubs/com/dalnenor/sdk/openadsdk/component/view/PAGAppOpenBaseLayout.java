package com.dalnenor.sdk.openadsdk.component.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnenor.sdk.openadsdk.core.widget.TTRoundRectImageView;

/** Stand-in for the SDK's app-open layout: the user info bar with the app's icon and name. */
public class PAGAppOpenBaseLayout extends FrameLayout {
    private final LinearLayout userInfo;
    private final TTRoundRectImageView appIcon;
    private final TextView appName;

    public PAGAppOpenBaseLayout(Context context) {
        super(context);
        userInfo = new LinearLayout(context);
        appIcon = new TTRoundRectImageView(context);
        appName = new TextView(context);
        userInfo.addView(appIcon, new LinearLayout.LayoutParams(-2, -2));
        userInfo.addView(appName, new LinearLayout.LayoutParams(-2, -2));
        addView(userInfo, new FrameLayout.LayoutParams(-1, -2));
    }

    public LinearLayout getUserInfo() {
        return userInfo;
    }

    public TTRoundRectImageView getAppIcon() {
        return appIcon;
    }

    public TextView getAppName() {
        return appName;
    }
}
