// Stand-in for AppLovin MAX's adapter of the AppLovin network (AppLovin MAX can't be had here): it holds the
// AppLovin ads it loaded (as its creator gives them: an ad's response JSON, or the AppLovinAdView of a banner) in
// plain fields.
package com.applovin.mediation.adapters;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinMediationAdapter extends MediationAdapterBase {
    private Object loadedInterstitialAd;
    private Object loadedRewardedAd;
    private Object loadedAdView;

    public AppLovinMediationAdapter(AppLovinSdk sdk) {
        super(sdk);
    }

    /** Plays a load of the AppLovin network that served these ads; null for a format it did not serve. */
    public void setLoadedAds(Object loadedInterstitialAd, Object loadedRewardedAd, Object loadedAdView) {
        this.loadedInterstitialAd = loadedInterstitialAd;
        this.loadedRewardedAd = loadedRewardedAd;
        this.loadedAdView = loadedAdView;
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity,
                           OnCompletionListener listener) {
        listener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
    }

    @Override
    public String getSdkVersion() {
        return AppLovinSdk.VERSION;
    }

    @Override
    public String getAdapterVersion() {
        return AppLovinSdk.VERSION + ".0";
    }

    @Override
    public void onDestroy() {
        loadedInterstitialAd = null;
        loadedRewardedAd = null;
        loadedAdView = null;
    }
}
