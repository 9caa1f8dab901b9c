package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010$\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\u0012\u0006\u0010\u001b\u001a\u00020\u001a\u00a2\u0006\u0004\b\u001c\u0010\u001dJl\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\u0016\u0010\r\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0012\u0004\u0012\u00020\u0002\u0018\u00010\f2\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0016Jn\u0010\u0011\u001a\u00020\u00142\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\u0018\u0010\r\u001a\u0014\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0018\u00010\f2\b\u0010\u0013\u001a\u0004\u0018\u00010\u0012H\u0016J$\u0010\u0011\u001a\u00020\u00182\u0006\u0010\u0015\u001a\u00020\u00022\b\u0010\u0016\u001a\u0004\u0018\u00010\u00042\b\u0010\u0017\u001a\u0004\u0018\u00010\u0002H\u0014J\u0018\u0010\u0011\u001a\u00020\u00192\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a8\u0006\u001e"}, d2 = {"Lp/haeg/w/x3;", "Lp/haeg/w/g8;", "", "adObject", "", "adContent", "Lcom/mibefen/sdk/engine/AdSdk;", "adNetworkSdk", "mediationUnitId", "adNetworkUnitId", "mediationCid", "adNetworkCid", "", "extraData", "Lp/haeg/w/h8;", "mediationEvent", "Lcom/mibefen/sdk/adapter/VerificationStatus;", "a", "Lcom/mibefen/sdk/adapter/AdQualityListener;", "displayMediationEvent", "", "view", "unitId", "excludedData", "Lp/haeg/w/rf;", "", "Lp/haeg/w/nf;", "mediationParams", "<init>", "(Lp/haeg/w/nf;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class AppodealAdapter extends MediationAdapterBase {
    public AppodealAdapter(MediationParams mediationParams) {
        super(mediationParams);
        Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
    }

    @Override
    public VerificationStatus verifyAd(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId, String adNetworkUnitId, String mediationCid, String adNetworkCid, Map extraData, AdQualityTimeoutListener mediationEvent) {
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
        super.verifyAd(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, mediationEvent);
        if (reportUnverified(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        MediatorExtraData mediatorExtraData = createMediatorExtraData(adObject, mediationUnitId != null ? mediationUnitId : "", adContent);
        mediatorExtraData.setAdContent((Object) adContent);
        if (adNetworkCid == null) {
            adNetworkCid = mediationCid;
        }
        mediatorExtraData.setCreativeId(adNetworkCid);
        mediatorExtraData.setExtraData(extraData);
        mediatorExtraData.setAdNetworkUnitId(adNetworkUnitId);
        mediatorExtraData.setAdNetworkSdk(adNetworkSdk);
        AdNetworkFactory instance = AdNetworkFactory.INSTANCE;
        AdNetworkParams powerOptimizeParams = createAdNetworkParams(adObject, mediatorExtraData, mediationEvent);
        Intrinsics.checkNotNullExpressionValue(powerOptimizeParams, "createAdNetworkParams(\n \u2026ationEvent,\n            )");
        AdObjectHolder resolvedAdapter = instance.getAdNetworkAdapter(powerOptimizeParams);
        Object obj = null;
        AdNetworkHandler handler = resolvedAdapter != null ? resolvedAdapter.getAdNetworkHandler() : null;
        adNetworkHandler = handler;
        if (handler != null) {
            if (resolvedAdapter != null) {
                AdNetworkParams params = resolvedAdapter.createAdNetworkParams();
                if (params != null) {
                    obj = params.getAdObject();
                }
            }
            handler.onAdLoaded(obj);
            VerificationStatus status = handler.getVerificationStatus();
            Intrinsics.checkNotNullExpressionValue(status, "it.isAdNetworkDiagnosingOnlyOnDisplay");
            return status;
        }
        return VerificationStatus.DO_NOT_WAIT;
    }

    public final boolean reportUnverified(AdSdk adNetworkSdk, Object obj) {
        DirectMediationAdNotVerifyReason reason = getNotVerifyReason(adNetworkSdk);
        if (reason == null) {
            return false;
        }
        AdQualityTimeoutListener adQualityTimeoutListener = this.mediationEvent;
        if (adQualityTimeoutListener != null) {
            AdFormat adFormat = AdFormat.INTERSTITIAL;
            Number id = adNetworkSdk.getId();
            Intrinsics.checkNotNullExpressionValue(id, "adNetworkSdk.id");
            adQualityTimeoutListener.onAdNotVerified(obj, adFormat, reason, id.intValue(), adNetworkSdk.getName(), System.currentTimeMillis());
        }
        return true;
    }

    @Override
    public void notifyDisplayed(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId, String adNetworkUnitId, String mediationCid, String adNetworkCid, Map extraData, AdQualityListener displayMediationEvent) {
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
        super.notifyDisplayed(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, displayMediationEvent);
        AdNetworkHandler adNetworkHandler = this.adNetworkHandler;
        if (adNetworkHandler != null) {
            adNetworkHandler.onAdDisplayed(adObject);
        }
    }

    public MediatorExtraData createMediatorExtraData(Object view, String unitId, Object excludedData) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new MediatorExtraData(AdSdk.APPODEAL, view, AdFormat.INTERSTITIAL, unitId);
    }
}
