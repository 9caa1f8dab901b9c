/*
 * Connects the mediation base to Appodeal rewarded ads. verifyAd first reports and stops when the
 * SDK yields a not-verify reason. Otherwise it builds the extra data and asks AdNetworkFactory for
 * an AdObjectHolder, then stores the holder and its handler in inherited fields. notifyDisplayed
 * later forwards the display to that handler, so it reaches the network only after a verifyAd call
 * that found a handler.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AppodealMediationAdapter extends MediationAdapterBase {
    public AppodealMediationAdapter(MediationParams mediationParams) {
        super(mediationParams);
        Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
    }

    /**
     * Returns the handler's verification status, or DO_NOT_WAIT when the ad is not verified, no
     * holder or handler is found, or the handler reports null.
     */
    @Override
    public VerificationStatus verifyAd(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId, String adNetworkUnitId, String mediationCid, String adNetworkCid, Map extraData, AdQualityTimeoutListener mediationEvent) {
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");

        super.verifyAd(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, mediationEvent);
        VerificationStatus verificationBridge = null;

        // A true result means the not-verified event has already been sent, so no holder is
        // created for this ad.
        if (reportNotVerified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        // A null mediation unit id is passed on as an empty string.
        MediatorExtraData extras = createVerificationParams(adObject, (mediationUnitId != null) ? mediationUnitId : "", adContent);

        extras.setAdContent(adContent);
        // The ad network's creative id wins, and the mediation creative id is used only when that
        // is null.
        extras.setCreativeId((adNetworkCid != null) ? adNetworkCid : mediationCid);
        extras.setExtraData(extraData);
        extras.setAdNetworkUnitId(adNetworkUnitId);
        extras.setAdNetworkSdk(adNetworkSdk);

        AdNetworkFactory adNetworkFactory = AdNetworkFactory.INSTANCE;
        AdNetworkParams adNetworkParams = createAdNetworkParams(adObject, extras, mediationEvent);
        Intrinsics.checkNotNullExpressionValue(adNetworkParams, "createAdNetworkParams(\n \u2026ationEvent,\n            )");
        AdObjectHolder bridge = adNetworkFactory.getAdNetworkAdapter(adNetworkParams);
        // Assigned even when null, so a failed lookup replaces any holder kept from an earlier
        // call.
        adObjectHolder = bridge;
        if (bridge != null) {
            AdNetworkHandler handler = bridge.getAdNetworkHandler();
            adNetworkHandler = handler;
            if (handler != null) {
                Intrinsics.checkNotNullExpressionValue(handler, "adNetworkHandler");
                // The holder may hand over a fresh placeholder Object instead of the SDK ad when
                // its weak reference has been cleared.
                handler.onAdLoaded(bridge.getOrCreateAdObject());
                verificationBridge = handler.getVerificationStatus();
            }
        }
        return verificationBridge != null ? verificationBridge : VerificationStatus.DO_NOT_WAIT;
    }

    /**
     * Returns true whenever getNotVerifyReason yields a reason, even if no listener is set. The
     * event is always tagged REWARDED and carries the SDK id, name and current time.
     */
    public final boolean reportNotVerified(AdSdk adNetworkSdk, Object adObject) {
        boolean reason = false;
        DirectMediationAdNotVerifyReason reason2 = getNotVerifyReason(adNetworkSdk);
        if (reason2 != null) {
            reason = true;
            AdQualityTimeoutListener mediationEvent = this.mediationEvent;
            if (mediationEvent != null) {
                AdFormat adFormat = AdFormat.REWARDED;
                Number id = adNetworkSdk.getId();
                Intrinsics.checkNotNullExpressionValue(id, "adNetworkSdk.id");
                mediationEvent.onAdNotVerified(adObject, adFormat, reason2, id.intValue(), adNetworkSdk.getName(), System.currentTimeMillis());
            }
        }

        return reason;
    }

    @Override
    public void notifyDisplayed(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId, String adNetworkUnitId, String mediationCid, String adNetworkCid, Map extraData, AdQualityListener listener) {
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
        super.notifyDisplayed(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, listener);

        // Still null when verifyAd found no holder or handler, in which case the display is not
        // forwarded.
        AdNetworkHandler handler = adNetworkHandler;
        if (handler != null) {
            handler.onAdDisplayed(adObject);
        }
    }

    /**
     * Always builds APPODEAL, REWARDED extra data for the given view and unit id.
     */
    public MediatorExtraData createVerificationParams(Object view, String unitId, Object excludedData) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new MediatorExtraData(AdSdk.APPODEAL, view, AdFormat.REWARDED, unitId);
    }
}
