// Stand-in for the Google Mobile Ads SDK's BaseAdView (an ad SDK, not part of this project, that can't be had
// here): the banner view of AdView and AdManagerAdView. It holds its unit, size, listener and what its last load
// served in plain fields: the serving network's mediation adapter (which holds that network's ad) when another
// network served it, or the creative markup and the WebView showing it when Google did.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

public class BaseAdView extends ViewGroup {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;
    private ResponseInfo responseInfo;
    private Object mediationAdapter;
    private String html;
    private WebView webView;

    public BaseAdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Can be set repeatedly here, but the real view throws IllegalStateException when the ad unit
     * ID or size is set a second time.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Null until an ad loaded. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * Plays a load: keeps what the caller says was served (the serving network's adapter, or Google's own
     * creative and its WebView) and tells the listener.
     */
    public void loadAd(ResponseInfo responseInfo, Object mediationAdapter, String html, WebView webView) {
        this.responseInfo = responseInfo;
        this.mediationAdapter = mediationAdapter;
        this.html = html;
        this.webView = webView;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Lays out nothing here, but the real view positions its child ad view.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
