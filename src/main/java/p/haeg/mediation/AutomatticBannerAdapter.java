/*
 * Verifies a banner ad delivered through the Automattic network and passes its display on to a
 * per-network handler. verifyAd first rejects the ad when getNotVerifyReason yields a reason for
 * the network SDK, and reports the rejection through mediationEvent. Otherwise it builds a
 * MediatorExtraData, asks AdNetworkFactory for an adapter, and stores the adapter and its handler
 * in inherited fields. The handler then decides the verification status. notifyDisplayed uses that
 * stored handler, so it reaches a handler only after verifyAd has found one.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

public final class AutomatticBannerAdapter extends MediationAdapterBase {

    public AutomatticBannerAdapter(MediationParams mediationParams) {
        super(mediationParams);
    }

    @Override
    public VerificationStatus verifyAd(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId, String adNetworkUnitId, String mediationCid, String adNetworkCid, Map extraData, AdQualityTimeoutListener mediationEvent) {
        // The base call runs before the reject check, and rejectIfNotVerified reads the inherited
        // mediationEvent field rather than this parameter.
        super.verifyAd(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, mediationEvent);

        VerificationStatus status = null;

        // A rejected ad returns before any params are built, so adObjectHolder and
        // adNetworkHandler keep whatever values they held before.
        if (rejectIfNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT;
        }

        // A null unit id becomes an empty string, so MediatorExtraData never receives a null id.
        if (mediationUnitId == null) {
            mediationUnitId = "";
        }

        MediatorExtraData mediatorExtraData = createVerificationParams(adObject, mediationUnitId, adContent);

        mediatorExtraData.setAdContent(adContent);
        // The network creative id wins, and the mediation id is used only when it is null: network
        // "abc" with mediation "xyz" gives "abc", while null with "xyz" gives "xyz".
        mediatorExtraData.setCreativeId(adNetworkCid != null ? adNetworkCid : mediationCid);
        mediatorExtraData.setExtraData(extraData);
        mediatorExtraData.setAdNetworkUnitId(adNetworkUnitId);
        mediatorExtraData.setAdNetworkSdk(adNetworkSdk);

        AdNetworkParams adNetworkParams = createAdNetworkParams(adObject, mediatorExtraData, mediationEvent);
        adObjectHolder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(adNetworkParams);
        adNetworkHandler = adObjectHolder != null ? adObjectHolder.getAdNetworkHandler() : null;

        if (adNetworkHandler != null) {
            adNetworkHandler.onAdLoaded(adObjectHolder.getOrCreateAdObject());
            status = adNetworkHandler.getVerificationStatus();
        }

        // A missing handler or a null status from the handler both fall back to DO_NOT_WAIT, so
        // this method never returns null.
        if (status == null) {
            status = VerificationStatus.DO_NOT_WAIT;
        }

        return status;
    }

    /**
     * Returns true whenever a not-verify reason exists; the callback fires only when
     * mediationEvent is set, but the result does not depend on it.
     */
    public final boolean rejectIfNotVerified(AdSdk adNetworkSdk, Object adObject) {
        DirectMediationAdNotVerifyReason notVerify = getNotVerifyReason(adNetworkSdk);
        boolean isReject = false;
        if (notVerify != null) {
            isReject = true;
            if (mediationEvent != null) {
                mediationEvent.onAdNotVerified(adObject,
                        AdFormat.BANNER,
                        notVerify,
                        adNetworkSdk.getId(),
                        adNetworkSdk.getName(),
                        System.currentTimeMillis()
                );
            }
        }
        return isReject;
    }

    @Override
    public void notifyDisplayed(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId, String adNetworkUnitId, String mediationCid, String adNetworkCid, Map extraData, AdQualityListener displayMediationEvent) {
        super.notifyDisplayed(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, displayMediationEvent);
        if (adNetworkHandler != null) {
            adNetworkHandler.onAdDisplayed(adObject);
        }
    }

    /**
     * Only view and unitId are used; the network and format are fixed and excludedData is ignored.
     */
    public MediatorExtraData createVerificationParams(Object view, String unitId, Object excludedData) {
        return new MediatorExtraData(AdSdk.AUTOMATTIC, view, AdFormat.BANNER, unitId);
    }
}
