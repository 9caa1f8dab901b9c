package com.dalnenor.sdk.openadsdk.common;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalnenor.sdk.component.widget.SSWebView;
import com.dalnenor.sdk.openadsdk.core.model.AdInfo2;

/** Stand-in for the SDK's landing page footer controller: no behaviour. */
public class FooterController {
    public FooterController(Context context, LinearLayout footer, SSWebView webView, AdInfo2 adInfo, String tag) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onWebViewChanged(WebView webView) {
    }
}
