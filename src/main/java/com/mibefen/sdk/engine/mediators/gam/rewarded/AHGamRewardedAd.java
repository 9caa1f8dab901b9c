/*
 * Mutable slot for one RewardedAd: null until setGamRewardedAd runs, and each set replaces the
 * previous ad.
 */
package com.mibefen.sdk.engine.mediators.gam.rewarded;

import com.google.android.gms.ads.rewarded.RewardedAd;

/** The host app's holder for a GAM rewarded ad that the SDK watches; the SDK puts the loaded ad in it. */
public class AHGamRewardedAd {
    private RewardedAd gamRewardedAd;

    /**
     * Null before an ad has been set.
     */
    public RewardedAd getGamRewardedAd() {
        return gamRewardedAd;
    }

    public void setGamRewardedAd(RewardedAd gamRewardedAd) {
        this.gamRewardedAd = gamRewardedAd;
    }
}
