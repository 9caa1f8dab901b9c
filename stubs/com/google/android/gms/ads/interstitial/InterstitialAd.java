// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad SDK, not part of this project, that can't be had
// here): a loaded interstitial. It holds what its creator says was served, in plain fields: the serving network's
// mediation adapter (which holds that network's ad) when another network served it, or the creative markup and
// the WebView showing it when Google did. The caller plays the SDK: load hands the ad to the load callback, show
// and dismiss call the fullscreen callback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.webkit.WebView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.ResponseInfo;

public class InterstitialAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private final Object mediationAdapter;
    private final String html;
    private final WebView webView;
    private FullScreenContentCallback fullScreenContentCallback;

    public InterstitialAd(String adUnitId, ResponseInfo responseInfo, Object mediationAdapter, String html,
                          WebView webView) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
        this.mediationAdapter = mediationAdapter;
        this.html = html;
        this.webView = webView;
    }

    /** Plays a load that served this ad. */
    public static void load(InterstitialAd loadedAd, InterstitialAdLoadCallback loadCallback) {
        // Calls onAdLoaded at once with the given ad and never fails; the SDK's load sends a
        // request and answers later.
        loadCallback.onAdLoaded(loadedAd);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Ignores the activity and displays nothing, unlike the SDK; it only fires the shown and
     * impression callbacks, if a callback is set.
     */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
        }
    }

    /** Plays the user closing the shown ad. */
    public void dismiss() {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
