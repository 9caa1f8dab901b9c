package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = { 1, 8, 0 },
        k = 1,
        d1 = { "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010$\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\u0012\u0006\u0010\u001b\u001a\u00020\u001a\u00a2\u0006\u0004\b\u001c\u0010\u001dJl\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\u0016\u0010\r\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0012\u0004\u0012\u00020\u0002\u0018\u00010\f2\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0016Jn\u0010\u0011\u001a\u00020\u00142\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\u0018\u0010\r\u001a\u0014\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0018\u00010\f2\b\u0010\u0013\u001a\u0004\u0018\u00010\u0012H\u0016J$\u0010\u0011\u001a\u00020\u00182\u0006\u0010\u0015\u001a\u00020\u00022\b\u0010\u0016\u001a\u0004\u0018\u00010\u00042\b\u0010\u0017\u001a\u0004\u0018\u00010\u0002H\u0014J\u0018\u0010\u0011\u001a\u00020\u00192\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a8\u0006\u001e" },
        d2 = { "Lp/haeg/w/cc;", "Lp/haeg/w/g8;", "", "adObject", "", "adContent", "Lcom/mibefen/sdk/engine/AdSdk;", "adNetworkSdk", "mediationUnitId", "adNetworkUnitId", "mediationCid", "adNetworkCid", "", "extraData", "Lp/haeg/w/h8;", "mediationEvent", "Lcom/mibefen/sdk/adapter/VerificationStatus;", "a", "Lcom/mibefen/sdk/adapter/AdQualityListener;", "displayMediationEvent", "", "view", "unitId", "excludedData", "Lp/haeg/w/rf;", "", "Lp/haeg/w/nf;", "mediationParams", "<init>", "(Lp/haeg/w/nf;)V", "mibefen_release" }
)
public final class InterstitialVerificationAdapter extends MediationAdapterBase
{
    public InterstitialVerificationAdapter(final MediationParams mediationParams) {
        super(mediationParams);
        Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
    }

    @Override
    public MediatorExtraData createAdParams(final Object view, final String unitId, final Object adObject) {
        Intrinsics.checkNotNullParameter(view, "view");
        final AdSdk gravite = AdSdk.GRAVITE;
        final AdFormat interstitial = AdFormat.INTERSTITIAL;
        return new MediatorExtraData(gravite, view, interstitial, unitId);
    }

    public final boolean shouldSkipVerification(final AdSdk adSdk, final Object adObject) {
        boolean skip = false;
        final DirectMediationAdNotVerifyReason reason = this.getNotVerifyReason(adSdk);
        if (reason != null) {
            final AdQualityTimeoutListener displayMediationEventTimeout = this.mediationEvent;
            if (displayMediationEventTimeout != null) {
                final AdFormat interstitial = AdFormat.INTERSTITIAL;
                final Number id = adSdk.getId();
                Intrinsics.checkNotNullExpressionValue(id, "adNetworkSdk.id");
                displayMediationEventTimeout.onAdNotVerified(adObject, interstitial, reason, id.intValue(), adSdk.getName(), System.currentTimeMillis());
            }
            skip = true;
        }
        return skip;
    }

    @Override
    public VerificationStatus verifyAd(final Object adObject, final String adContent, final AdSdk adNetworkSdk, final String mediationUnitId, final String adNetworkUnitId, final String mediationCid, final String adNetworkCid, final Map extraData, final AdQualityTimeoutListener mediationEvent) {
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
        super.verifyAd(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, mediationEvent);
        if (this.shouldSkipVerification(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        final MediatorExtraData adParams = this.createAdParams(adObject, (mediationUnitId == null) ? "" : mediationUnitId, adContent);
        adParams.setAdContent(adContent);
        adParams.setCreativeId((adNetworkCid != null) ? adNetworkCid : mediationCid);
        adParams.setExtraData(extraData);
        adParams.setAdNetworkUnitId(adNetworkUnitId);
        adParams.setAdNetworkSdk(adNetworkSdk);
        final AdNetworkParams params = this.createAdNetworkParams(adObject, adParams, mediationEvent);
        Intrinsics.checkNotNullExpressionValue(params, "createAdNetworkParams(\n \u2026ationEvent,\n            )");
        final AdObjectHolder holder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(params);
        this.adObjectHolder = holder;
        final AdNetworkHandler handler = (holder == null) ? null : holder.getAdNetworkHandler();
        this.adNetworkHandler = handler;
        if (handler != null) {
            final AdObjectHolder currentHolder = this.adObjectHolder;
            handler.onAdLoaded((currentHolder == null) ? null : currentHolder.getOrCreateAdObject());
            final VerificationStatus status = handler.getVerificationStatus();
            Intrinsics.checkNotNullExpressionValue(status, "it.isAdNetworkDiagnosingOnlyOnDisplay");
            return status;
        }
        return VerificationStatus.DO_NOT_WAIT;
    }

    @Override
    public void notifyDisplayed(final Object adObject, final String adContent, final AdSdk adNetworkSdk, final String mediationUnitId, final String adNetworkUnitId, final String mediationCid, final String adNetworkCid, final Map extraData, final AdQualityListener displayMediationEvent) {
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
        super.notifyDisplayed(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, displayMediationEvent);
        final AdNetworkHandler adNetHandlerController = this.adNetworkHandler;
        if (adNetHandlerController != null) {
            adNetHandlerController.onAdDisplayed(adObject);
        }
    }
}
