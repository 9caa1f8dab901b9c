// Stand-in for Pangle's PAGBannerAd (the Pangle SDK can't be had here): a loaded banner, holding the view that shows
// it (the one its creator gives it).
package com.dalnenor.sdk.openadsdk.api.banner;

import android.view.View;

public class PAGBannerAd {
    private final View bannerView;

    public PAGBannerAd(View bannerView) {
        this.bannerView = bannerView;
    }

    public View getBannerView() {
        return bannerView;
    }
}
