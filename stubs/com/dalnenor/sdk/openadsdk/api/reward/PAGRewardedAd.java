// Stand-in for Pangle's PAGRewardedAd (the Pangle SDK can't be had here): a loaded rewarded ad, holding its ad data
// (the ad's JSON) as its creator gives it.
package com.dalnenor.sdk.openadsdk.api.reward;

public class PAGRewardedAd {
    private final String adData;

    public PAGRewardedAd(String adData) {
        this.adData = adData;
    }

    public String getAdData() {
        return adData;
    }

    /** The listener of the shown ad that the app (or the SDK's watcher) sets; the caller plays the SDK's part through it. */
    private PAGRewardedAdInteractionListener adInteractionListener;

    public PAGRewardedAdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener adInteractionListener) {
        this.adInteractionListener = adInteractionListener;
    }
}
