// Stand-in for Yandex Mobile Ads' BannerAdView (the Yandex Mobile Ads SDK can't be had here): a banner view, holding
// the ad response it showed (the ad's JSON; none for a bid-won ad) and the WebView that shows it, as its creator
// gives them.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    private final String adResponse;
    private final WebView webView;

    public BannerAdView(Context context, String adResponse, WebView webView) {
        super(context);
        this.adResponse = adResponse;
        this.webView = webView;
    }

    public String getAdResponse() {
        return adResponse;
    }

    public WebView getWebView() {
        return webView;
    }
}
