// Stand-in for Bigo Ads' InterstitialAd (the Bigo Ads SDK can't be had here): a loaded interstitial, holding its
// creative (markup or VAST) and the WebView that shows it, as its creator gives them.
package sg.bigo.ads.api;

import android.webkit.WebView;

public class InterstitialAd {
    private final String adMarkup;
    private final WebView webView;

    public InterstitialAd(String adMarkup, WebView webView) {
        this.adMarkup = adMarkup;
        this.webView = webView;
    }

    public String getAdMarkup() {
        return adMarkup;
    }

    public WebView getWebView() {
        return webView;
    }
}
