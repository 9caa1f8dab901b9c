// Stand-in for Bigo Ads' BannerAd (the Bigo Ads SDK can't be had here): a loaded banner, holding the view that
// shows it (the one its creator gives it).
package sg.bigo.ads.api;

import android.view.View;

public class BannerAd {
    private final View adView;

    public BannerAd(View adView) {
        this.adView = adView;
    }

    public View adView() {
        return adView;
    }
}
