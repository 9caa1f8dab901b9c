/*
 * Mutable slot for one RewardedInterstitialAd from the Google Mobile Ads library. The getter
 * returns null until the setter runs, and each later set replaces the previous ad.
 */
package com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/** The host app's holder for a AdMob rewarded interstitial that the SDK watches; the SDK puts the loaded ad in it. */
public class AHAdmobRewardedInterstitialAd {
    private RewardedInterstitialAd rewardedInterstitialAd;

    public RewardedInterstitialAd getRewardedInterstitialAd() {
        return rewardedInterstitialAd;
    }

    public void setRewardedInterstitialAd(RewardedInterstitialAd rewardedInterstitialAd) {
        this.rewardedInterstitialAd = rewardedInterstitialAd;
    }
}
