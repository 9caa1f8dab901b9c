// Stand-in for AppLovin's MaxNativeAd (AppLovin MAX can't be had here): a loaded native ad's assets, as the
// creator gives them.
package com.applovin.mediation.nativeAds;

import android.net.Uri;

public class MaxNativeAd {
    private final String title;
    private final String advertiser;
    private final String body;
    private final String callToAction;
    private final MaxNativeAdImage icon;
    private final float mediaContentAspectRatio;

    /**
     * Built from plain values here; MAX builds it through MaxNativeAd.Builder.
     */
    public MaxNativeAd(String title, String advertiser, String body, String callToAction, MaxNativeAdImage icon,
                       float mediaContentAspectRatio) {
        this.title = title;
        this.advertiser = advertiser;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.mediaContentAspectRatio = mediaContentAspectRatio;
    }

    public String getTitle() {
        return title;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MaxNativeAdImage getIcon() {
        return icon;
    }

    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }

    public static class MaxNativeAdImage {
        private final Uri uri;

        public MaxNativeAdImage(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
