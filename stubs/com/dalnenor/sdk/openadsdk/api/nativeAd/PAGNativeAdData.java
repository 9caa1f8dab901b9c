// Stand-in for Pangle's PAGNativeAdData (the Pangle SDK can't be had here): a native ad's assets, its media type and
// the ad's own data (its landing page and media URLs among them), as its creator gives them.
package com.dalnenor.sdk.openadsdk.api.nativeAd;

public class PAGNativeAdData {
    public enum PAGNativeMediaType {
        PAGNativeMediaTypeImage,
        PAGNativeMediaTypeVideo
    }

    private final String title;
    private final String description;
    private final PAGImageItem icon;
    private final PAGNativeMediaType mediaType;
    /** The ad's own data, as the SDK keeps it (its JSON). */
    private final String adData;

    public PAGNativeAdData(String title, String description, PAGImageItem icon, PAGNativeMediaType mediaType,
                           String adData) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.mediaType = mediaType;
        this.adData = adData;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public PAGImageItem getIcon() {
        return icon;
    }

    public PAGNativeMediaType getMediaType() {
        return mediaType;
    }
}
