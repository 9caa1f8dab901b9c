// Stand-in for AppLovin's AppLovinAdView (AppLovin's SDK can't be had here): AppLovin's banner view. It holds the
// AppLovin ad it shows and the WebView showing it in plain fields, as its creator gives them.
package com.applovin.adview;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AppLovinAdView extends ViewGroup {
    private final Object ad;
    private final WebView adWebView;

    public AppLovinAdView(Context context, Object ad, WebView adWebView) {
        super(context);
        this.ad = ad;
        this.adWebView = adWebView;
    }

    /**
     * This stub places no children, unlike AppLovin's banner view, which lays out the ad it shows.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
