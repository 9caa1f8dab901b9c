package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

/**
 * Verifies Meson-mediated interstitials and forwards display events to the resolved network
 * handler.
 */
public class MesonInterstitialAdapter2 extends MediationAdapterBase<Object> {

    public MesonInterstitialAdapter2(AdapterParams adapterParams) {
        super(adapterParams);
    }

    @Override
    public VerificationStatus verifyAndLoad(Object adInstance, String version, AdSdk adSdk, String params, String configuration, String callback, String adObject, Map<String, Object> ad_request, AdQualityTimeoutListener adInstancePool) {
        // The base call runs first, even when verification is then skipped.
        super.verifyAndLoad(adInstance, version, adSdk, params, configuration, callback, adObject, ad_request, adInstancePool);
        // A non-null not-verify reason is reported and turns into DO_NOT_WAIT without resolving a
        // handler; with no timeout listener, verification goes ahead.
        if (shouldSkipVerification(adSdk, adInstance)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        // A missing ad_unit_id gives an empty unit id rather than failing.
        MediatorExtraData extraData = createRequestParams(adInstance, ad_request != null && ad_request.containsKey("ad_unit_id") ? ad_request.get("ad_unit_id").toString() : "", version);
        extraData.setTag((Object) version);
        // The ad object string is the source id when present, otherwise the callback string.
        extraData.setSourceId(adObject != null ? adObject : callback);
        extraData.setParams(ad_request, this.config);
        extraData.setAdGroupId(configuration);
        extraData.setMediationSdk(adSdk);
        AdObjectHolder holder = AdNetworkFactory.instance.resolveAdapter(createNetworkParams(adInstance, extraData, adInstancePool));
        adObjectHolder = holder;
        if (adObjectHolder != null) {
            networkHandler = adObjectHolder.getAdNetworkHandler();
            if (networkHandler != null) {
                networkHandler.onAdLoaded(adObjectHolder.getAdObject());
                // The handler decides whether the caller waits; with no holder or handler the
                // caller does not wait.
                return networkHandler.getVerificationStatus();
            }
        }
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final boolean shouldSkipVerification(AdSdk adSdk, Object adInstance) {
        DirectMediationAdNotVerifyReason reason = getNotVerifyReason(adSdk);
        if (reason != null && timeoutListener != null) {
            timeoutListener.onAdNotVerified(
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
    public void notifyVerified(Object adRenderer, String adObject, AdSdk adSdk, String placementId, String recordAdGroupId, String md, String name, Map<String, Object> id, final AdQualityListener adQualityListener) {
        super.notifyVerified(adRenderer, adObject, adSdk, placementId, recordAdGroupId, md, name, id, adQualityListener);
        // Display forwarding needs a handler resolved in verifyAndLoad; without one only the base
        // runs.
        if (networkHandler != null) {
            networkHandler.onAdDisplayed(adRenderer);
        }
    }

    public MediatorExtraData createRequestParams(Object adInstance, String adUnitId, Object extra) {
        MediatorExtraData mExtraData;
        mExtraData = new MediatorExtraData(AdSdk.MESON, adInstance, AdFormat.INTERSTITIAL, adUnitId);
        return mExtraData;
    }
}
