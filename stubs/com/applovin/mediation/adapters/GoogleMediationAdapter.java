// Stand-in for AppLovin MAX's adapter of the Google networks, AdMob and Google Ad Manager (AppLovin MAX can't be
// had here): it holds the Google ads it loaded (as its creator gives them: an InterstitialAd, a RewardedAd, an
// AdView...) in plain fields.
package com.applovin.mediation.adapters;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.sdk.AppLovinSdk;

/**
 * Implements none of MAX's load or show adapter interfaces, which the real Google adapter does;
 * ads reach it only through setLoadedAds.
 */
public class GoogleMediationAdapter extends MediationAdapterBase {
    private Object interstitialAd;
    private Object rewardedAd;
    private Object adView;
    private Object nativeAd;

    public GoogleMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    /** Plays a load of the Google network that served these ads; null for a format it did not serve. */
    public void setLoadedAds(Object interstitialAd, Object rewardedAd, Object adView, Object nativeAd) {
        this.interstitialAd = interstitialAd;
        this.rewardedAd = rewardedAd;
        this.adView = adView;
        this.nativeAd = nativeAd;
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity,
                           OnCompletionListener listener) {
        listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
    }

    @Override
    public String getSdkVersion() {
        return com.google.android.gms.ads.MobileAds.getVersion().toString();
    }

    @Override
    public String getAdapterVersion() {
        return getSdkVersion() + ".0";
    }

    @Override
    public void onDestroy() {
        interstitialAd = null;
        rewardedAd = null;
        adView = null;
        nativeAd = null;
    }
}
