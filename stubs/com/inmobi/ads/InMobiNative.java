// Stand-in for InMobi's native ad (an ad SDK, not part of this project, that can't be had here): the placement and
// the assets it is given, in plain fields.
package com.inmobi.ads;

public class InMobiNative {
    private final long placementId;
    private final String adTitle;
    private final String adDescription;
    private final String adCtaText;
    private final String adIconUrl;

    /**
     * Assets come from this constructor; the SDK's one takes a context and listener and loads
     * them.
     */
    public InMobiNative(long placementId, String adTitle, String adDescription, String adCtaText, String adIconUrl) {
        this.placementId = placementId;
        this.adTitle = adTitle;
        this.adDescription = adDescription;
        this.adCtaText = adCtaText;
        this.adIconUrl = adIconUrl;
    }

    public long getPlacementId() {
        return placementId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getAdCtaText() {
        return adCtaText;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }
}
