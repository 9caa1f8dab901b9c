// Stand-in for Prebid Mobile's PrebidNativeAd (the Prebid SDK can't be had here): a native ad's assets, the ones
// its creator gives it.
package org.prebid.mobile;

import java.util.ArrayList;

public class PrebidNativeAd {
    private final String title;
    private final String description;
    private final String sponsoredBy;
    private final String callToAction;
    private final String iconUrl;
    private final String imageUrl;
    private final ArrayList<NativeImage> images;

    /**
     * Assets are kept exactly as passed here, whereas the SDK builds its native ad by parsing a
     * cached bid's native markup.
     */
    public PrebidNativeAd(String title, String description, String sponsoredBy, String callToAction, String iconUrl,
                          String imageUrl, ArrayList<NativeImage> images) {
        this.title = title;
        this.description = description;
        this.sponsoredBy = sponsoredBy;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSponsoredBy() {
        return sponsoredBy;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<NativeImage> getImages() {
        return images;
    }
}
