// Stand-in for Bigo Ads' RewardVideoAd (the Bigo Ads SDK can't be had here): a loaded rewarded video, holding its
// creative (its VAST document) and the WebView that shows its end card, as its creator gives them.
package sg.bigo.ads.api;

import android.webkit.WebView;

public class RewardVideoAd extends InterstitialAd {
    public RewardVideoAd(String adMarkup, WebView webView) {
        super(adMarkup, webView);
    }
}
