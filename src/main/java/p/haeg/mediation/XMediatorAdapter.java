/*
 * Verifies and tracks rewarded ads served through XMediator. verifyAd first lets the base class
 * run, then stops early with DO_NOT_WAIT if getNotVerifyReason gives a reason for this network
 * SDK. Otherwise it builds MediatorExtraData and obtains an AdObjectHolder from AdNetworkFactory.
 * It keeps that holder's AdNetworkHandler and asks it for the status. notifyDisplayed reaches only
 * the handler stored by the most recent verifyAd, so a display before any successful verification
 * goes no further than the base class.
 */
package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class XMediatorAdapter extends MediationAdapterBase {

    public XMediatorAdapter(@NotNull MediationParams mediationParams) {
        super(mediationParams);
    }

    @NotNull
    @Override
    public VerificationStatus verifyAd(@NotNull Object adObject,
                              @Nullable String adContent,
                              @NotNull AdSdk adNetworkSdk,
                              @Nullable String mediationUnitId,
                              @Nullable String adNetworkUnitId,
                              @Nullable String mediationCid,
                              @Nullable String adNetworkCid,
                              @Nullable Map<String, ? extends Object> extraData,
                              @Nullable AdQualityTimeoutListener mediationEvent) {
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
        // The base class sees every call, including ones that are skipped below.
        super.verifyAd(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, mediationEvent);
        if (shouldSkipVerification(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        // A null mediation unit id becomes an empty string; adContent is passed in but
        // createAdParams ignores that argument, so it is set explicitly next.
        MediatorExtraData adVerificationData = createAdParams(adObject, mediationUnitId == null ? "" : mediationUnitId, adContent);
        adVerificationData.setAdContent(adContent);
        // The network's creative id wins; the mediation creative id is used only when it is null.
        adVerificationData.setCreativeId(adNetworkCid != null ? adNetworkCid : mediationCid);
        adVerificationData.setExtraData(extraData);
        adVerificationData.setAdNetworkUnitId(adNetworkUnitId);
        // The data keeps XMEDIATOR as the mediator and records the real serving network separately
        // here.
        adVerificationData.setAdNetworkSdk(adNetworkSdk);
        AdNetworkFactory adNetworkFactory = AdNetworkFactory.INSTANCE;
        AdNetworkParams adNetworkParams = createAdNetworkParams(adObject, adVerificationData, mediationEvent);
        AdObjectHolder adManager = adNetworkFactory.getAdNetworkAdapter(adNetworkParams);
        // Both fields are overwritten on every verification, so a later ad replaces the handler
        // that earlier ads used.
        this.adObjectHolder = adManager;
        VerificationStatus verificationStatus = null;
        if (adManager != null) {
            this.adNetworkHandler = adManager.getAdNetworkHandler();
            AdNetworkHandler handler = this.adNetworkHandler;
            if (handler != null) {
                // The handler is told the ad loaded, using the holder's existing or newly created
                // ad object, before its status is read.
                handler.onAdLoaded(adManager.getOrCreateAdObject());
                verificationStatus = handler.getVerificationStatus();
            }
        }
        // DO_NOT_WAIT is also the fallback when there is no holder, no handler, or a null status.
        return verificationStatus != null ? verificationStatus : VerificationStatus.DO_NOT_WAIT;
    }

    public final boolean shouldSkipVerification(@NotNull AdSdk adNetworkSdk, Object adObject) {
        boolean skipVerification = false;
        // A non-null reason means this network SDK is not verified through this path.
        DirectMediationAdNotVerifyReason skipVerificationReasonCode = getNotVerifyReason(adNetworkSdk);
        if (skipVerificationReasonCode != null) {
            // The field mediationEvent is used here, not the listener passed to verifyAd; when it
            // is null, the skip still happens but nothing is reported.
            AdQualityTimeoutListener event = this.mediationEvent;
            if (event != null) {
                AdFormat format = AdFormat.REWARDED;
                Number sdkId = adNetworkSdk.getId();
                Intrinsics.checkNotNullExpressionValue(sdkId, "adNetworkSdk.id");
                // The report always names the REWARDED format, the SDK id as an int, its name, and
                // the current wall-clock time in milliseconds.
                event.onAdNotVerified(adObject, format, skipVerificationReasonCode, sdkId.intValue(), adNetworkSdk.getName(), System.currentTimeMillis());
            }
            skipVerification = true;
        }
        return skipVerification;
    }

    @Override
    public void notifyDisplayed(@NotNull Object adObject,
                                @Nullable String adContent,
                                @NotNull AdSdk adNetworkSdk,
                                @Nullable String mediationUnitId,
                                @Nullable String adNetworkUnitId,
                                @Nullable String mediationCid,
                                @Nullable String adNetworkCid,
                                @Nullable Map<String, ? extends Object> extraData,
                                @Nullable AdQualityListener adQualityListener) {
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
        super.notifyDisplayed(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, adQualityListener);
        AdNetworkHandler adNetworkHandler = this.adNetworkHandler;
        // With no handler stored, the display reaches only the base class.
        if (adNetworkHandler != null) adNetworkHandler.onAdDisplayed(adObject);
    }

    public MediatorExtraData createAdParams(@NotNull Object view,
                                               @Nullable String unitId,
                                               @Nullable Object excludedData) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The unit id is passed through as given, and the format is fixed to REWARDED whatever the
        // ad is.
        return new MediatorExtraData(AdSdk.XMEDIATOR, view, AdFormat.REWARDED, unitId);
    }
}
