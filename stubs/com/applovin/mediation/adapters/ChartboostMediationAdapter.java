// Stand-in for AppLovin MAX's adapter of the Chartboost network (AppLovin MAX can't be had here): it holds the
// Chartboost ads it loaded (as its creator gives them) in plain fields.
package com.applovin.mediation.adapters;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.sdk.AppLovinSdk;

/**
 * Implements none of MAX's load or show adapter interfaces, which the real Chartboost adapter
 * does; ads reach it only through setLoadedAds.
 */
public class ChartboostMediationAdapter extends MediationAdapterBase {
    private Object interstitialAd;
    private Object rewardedAd;
    private Object adView;

    public ChartboostMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    /** Plays a load of the Chartboost network that served these ads; null for a format it did not serve. */
    public void setLoadedAds(Object interstitialAd, Object rewardedAd, Object adView) {
        this.interstitialAd = interstitialAd;
        this.rewardedAd = rewardedAd;
        this.adView = adView;
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity,
                           OnCompletionListener listener) {
        listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
    }

    @Override
    public String getSdkVersion() {
        return com.chartboost.sdk.Chartboost.getSDKVersion();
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
    }
}
