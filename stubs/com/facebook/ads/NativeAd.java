// Stand-in for Meta Audience Network's NativeAd (an ad SDK, not part of this project, that can't be had here): the
// placement and the assets it is given, in plain fields.
package com.facebook.ads;

public class NativeAd implements Ad {
    private final String placementId;
    private final String adHeadline;
    private final String adBodyText;
    private final String adCallToAction;
    private final String advertiserName;

    /**
     * Takes no Context, and the assets come with the constructor; the real ad has them only after
     * loading.
     */
    public NativeAd(String placementId, String adHeadline, String adBodyText, String adCallToAction,
                    String advertiserName) {
        this.placementId = placementId;
        this.adHeadline = adHeadline;
        this.adBodyText = adBodyText;
        this.adCallToAction = adCallToAction;
        this.advertiserName = advertiserName;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public String getAdHeadline() {
        return adHeadline;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }
}
