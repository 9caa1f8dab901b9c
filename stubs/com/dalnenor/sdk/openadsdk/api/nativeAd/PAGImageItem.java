// Stand-in for Pangle's PAGImageItem (the Pangle SDK can't be had here): an image of a native ad, its URL as given.
package com.dalnenor.sdk.openadsdk.api.nativeAd;

public class PAGImageItem {
    private final String imageUrl;

    public PAGImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
