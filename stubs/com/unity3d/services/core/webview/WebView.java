// Stand-in for Unity Ads' WebView (an ad SDK, not part of this project, that can't be had here): the Android WebView
// in which the Unity web app shows its ads.
package com.unity3d.services.core.webview;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
