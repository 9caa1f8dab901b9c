// Stand-in for Google Mobile Ads' NativeAd (the Google Mobile Ads SDK can't be had here): a loaded native ad's
// assets, as the SDK gives them to the app; here they are the ones the creator passes in.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

import java.util.List;

public class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final String advertiser;
    private final String store;
    private final String price;
    private final Double starRating;
    private final Image icon;
    private final List<Image> images;

    public NativeAd(String headline, String body, String callToAction, String advertiser, String store, String price,
                    Double starRating, Image icon, List<Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.store = store;
        this.price = price;
        this.starRating = starRating;
        this.icon = icon;
        this.images = images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getStore() {
        return store;
    }

    public String getPrice() {
        return price;
    }

    public Double getStarRating() {
        return starRating;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Holds only a URI; the SDK's image also gives a drawable and a scale.
     */
    public static class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
