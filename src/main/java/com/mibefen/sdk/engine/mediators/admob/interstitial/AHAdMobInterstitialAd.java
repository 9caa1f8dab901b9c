package com.mibefen.sdk.engine.mediators.admob.interstitial;

/** The host app's holder for an AdMob interstitial that the SDK watches. */
public class AHAdMobInterstitialAd {
}
