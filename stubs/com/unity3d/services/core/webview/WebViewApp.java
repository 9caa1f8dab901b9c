// Stand-in for Unity Ads' web app (an ad SDK, not part of this project, that can't be had here): the WebView it is
// given, and the app that is current, in plain fields.
package com.unity3d.services.core.webview;

public class WebViewApp {
    private static WebViewApp currentApp;
    private final WebView webView;

    public WebViewApp(WebView webView) {
        this.webView = webView;
    }

    public static WebViewApp getCurrentApp() {
        return currentApp;
    }

    public static void setCurrentApp(WebViewApp app) {
        currentApp = app;
    }

    public WebView getWebView() {
        return webView;
    }
}
