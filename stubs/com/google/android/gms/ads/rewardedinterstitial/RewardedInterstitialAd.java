// Stand-in for the Google Mobile Ads SDK class of this name (an ad service, not part of this project):
// only what the project's code uses.
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAd {
}
