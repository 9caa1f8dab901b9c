/*
 * Verifies interstitials that come through Meson. verifyAd first asks whether the network SDK
 * should not be verified; if so it reports that and returns DO_NOT_WAIT. Otherwise it builds
 * MediatorExtraData from the callback arguments, gets an AdObjectHolder from AdNetworkFactory,
 * keeps the holder and its handler in fields, passes the ad object to onAdLoaded and returns the
 * handler's status. notifyDisplayed reaches the handler only through those fields, so it relies on
 * verifyAd having run first.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

public class MesonInterstitialAdapter2 extends MediationAdapterBase {

    public MesonInterstitialAdapter2(MediationParams adapterParams) {
        super(adapterParams);
    }

    @Override
    public VerificationStatus verifyAd(Object adInstance, String version, AdSdk adSdk, String params, String configuration, String callback, String adObject, Map<String, ? extends Object> ad_request, AdQualityTimeoutListener adInstancePool) {
        super.verifyAd(adInstance, version, adSdk, params, configuration, callback, adObject, ad_request, adInstancePool);
        // A skip has already been reported by shouldSkipVerification, so nothing is built.
        if (shouldSkipVerification(adSdk, adInstance)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        // A null request map or one without "ad_unit_id" gives an empty ad unit id.
        MediatorExtraData extraData = createRequestParams(adInstance, ad_request != null && ad_request.containsKey("ad_unit_id") ? ad_request.get("ad_unit_id").toString() : "", version);
        extraData.setAdContent((Object) version);
        // The creative id prefers adObject and falls back to the callback argument when it is
        // null.
        extraData.setCreativeId(adObject != null ? adObject : callback);
        extraData.setExtraData(ad_request);
        extraData.setAdNetworkUnitId(configuration);
        extraData.setAdNetworkSdk(adSdk);
        AdObjectHolder holder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdNetworkParams(adInstance, extraData, adInstancePool));
        adObjectHolder = holder;
        // No holder or no handler ends with DO_NOT_WAIT; a holder without a handler leaves
        // adNetworkHandler as it was.
        if (adObjectHolder != null) {
            adNetworkHandler = adObjectHolder.getAdNetworkHandler();
            if (adNetworkHandler != null) {
                adNetworkHandler.onAdLoaded(adObjectHolder.getOrCreateAdObject());
                return adNetworkHandler.getVerificationStatus();
            }
        }
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final boolean shouldSkipVerification(AdSdk adSdk, Object adInstance) {
        DirectMediationAdNotVerifyReason reason = getNotVerifyReason(adSdk);
        // A reason with no mediationEvent set does not skip; verification goes ahead.
        if (reason != null && mediationEvent != null) {
            mediationEvent.onAdNotVerified(
                    adInstance,
                    AdFormat.INTERSTITIAL,
                    reason,
                    adSdk.getId(),
                    adSdk.getName(),
                    System.currentTimeMillis()
            );
            return true;
        }
        return false;
    }

    @Override
    public void notifyDisplayed(Object adRenderer, String adObject, AdSdk adSdk, String placementId, String recordAdGroupId, String md, String name, Map<String, ? extends Object> id, final AdQualityListener adQualityListener) {
        super.notifyDisplayed(adRenderer, adObject, adSdk, placementId, recordAdGroupId, md, name, id, adQualityListener);
        // Without a handler stored by verifyAd, the display is not forwarded.
        if (adNetworkHandler != null) {
            adNetworkHandler.onAdDisplayed(adRenderer);
        }
    }

    public MediatorExtraData createRequestParams(Object adInstance, String adUnitId, Object extra) {
        MediatorExtraData mExtraData;
        mExtraData = new MediatorExtraData(AdSdk.MESON, adInstance, AdFormat.INTERSTITIAL, adUnitId);
        return mExtraData;
    }
}
