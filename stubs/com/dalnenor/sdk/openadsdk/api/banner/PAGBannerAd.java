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

    /** The listener of the shown ad that the app (or the SDK's watcher) sets; the caller plays the SDK's part through it. */
    private PAGBannerAdInteractionListener adInteractionListener;

    public PAGBannerAdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }
}
