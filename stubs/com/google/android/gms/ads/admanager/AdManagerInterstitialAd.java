// Stand-in for the Google Mobile Ads SDK's AdManagerInterstitialAd (an ad SDK, not part of this project, that
// can't be had here): a loaded Google Ad Manager interstitial.
package com.google.android.gms.ads.admanager;

import android.webkit.WebView;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdManagerInterstitialAd extends InterstitialAd {
    /**
     * Built directly here, but the real ad comes only from static load.
     */
    public AdManagerInterstitialAd(String adUnitId, ResponseInfo responseInfo, Object mediationAdapter, String html,
                                   WebView webView) {
        super(adUnitId, responseInfo, mediationAdapter, html, webView);
    }
}
