/*
 * Reuses all of InterstitialAdWrapper's handling and overrides only the mediator data it builds,
 * which names GAM as the mediator.
 */
package p.haeg.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Watches a GAM interstitial (an {@code AdManagerInterstitialAd}) as {@link InterstitialAdWrapper} watches an AdMob
 * one: GAM is the mediator it tells of.
 */
public class GamInterstitialAdapter3 extends InterstitialAdWrapper {

    public GamInterstitialAdapter3(MediationParams mediationParams) {
        super(mediationParams);
    }

    @Override
    public MediatorExtraData createAdInfo(InterstitialAd adObject, String displayLayerValue, Object additionalParameter) {
        // The ad unit id is read from the ad object itself, and the format is always interstitial.
        return new MediatorExtraData(AdSdk.GAM, adObject, AdFormat.INTERSTITIAL, adObject.getAdUnitId());
    }
}
