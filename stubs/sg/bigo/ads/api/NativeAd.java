// Stand-in for Bigo Ads' NativeAd (the Bigo Ads SDK can't be had here): a loaded native ad, holding its assets, its
// image's data and its landing page data as its creator gives them.
package sg.bigo.ads.api;

import java.util.LinkedHashMap;

public class NativeAd {
    public enum CreativeType {
        IMAGE,
        VIDEO
    }

    private final String creativeId;
    private final String title;
    private final String description;
    private final String callToAction;
    private final CreativeType creativeType;
    /** The image's data objects, as the SDK keeps them. */
    private final Object[] images;
    /** The landing page data, keyed as the SDK keys it. */
    private final LinkedHashMap<String, String> landingPage;

    public NativeAd(String creativeId, String title, String description, String callToAction,
                    CreativeType creativeType, Object[] images, LinkedHashMap<String, String> landingPage) {
        this.creativeId = creativeId;
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.creativeType = creativeType;
        this.images = images;
        this.landingPage = landingPage;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public CreativeType getCreativeType() {
        return creativeType;
    }
}
