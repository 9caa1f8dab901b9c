// Stand-in for Liftoff Monetize (Vungle)'s NativeAd (an ad SDK, not part of this project, that can't be had here):
// a BaseAd that also holds the assets it is given (title, body, call to action, sponsor, icon URL).
package com.vungle.ads;

public class NativeAd extends BaseAd {
    public final String adTitle;
    public final String adBodyText;
    public final String adCallToActionText;
    public final String adSponsoredText;
    public final String appIcon;

    public NativeAd(String placementId, String adMarkup, String adTitle, String adBodyText, String adCallToActionText,
                    String adSponsoredText, String appIcon) {
        super(placementId, adMarkup);
        this.adTitle = adTitle;
        this.adBodyText = adBodyText;
        this.adCallToActionText = adCallToActionText;
        this.adSponsoredText = adSponsoredText;
        this.appIcon = appIcon;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdBodyText() {
        return adBodyText;
    }

    public String getAdCallToActionText() {
        return adCallToActionText;
    }

    public String getAdSponsoredText() {
        return adSponsoredText;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
