package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010$\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\u0012\u0006\u0010\u001b\u001a\u00020\u001a\u00a2\u0006\u0004\b\u001c\u0010\u001dJl\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\u0016\u0010\r\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0012\u0004\u0012\u00020\u0002\u0018\u00010\f2\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0016Jn\u0010\u0011\u001a\u00020\u00142\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\u0018\u0010\r\u001a\u0014\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0018\u00010\f2\b\u0010\u0013\u001a\u0004\u0018\u00010\u0012H\u0016J$\u0010\u0011\u001a\u00020\u00182\u0006\u0010\u0015\u001a\u00020\u00022\b\u0010\u0016\u001a\u0004\u0018\u00010\u00042\b\u0010\u0017\u001a\u0004\u0018\u00010\u0002H\u0014J\u0018\u0010\u0011\u001a\u00020\u00192\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a8\u0006\u001e", d2 = {"Lp/haeg/w/e4;", "Lp/haeg/w/g8;", "", "adObject", "", "adContent", "Lcom/mibefen/sdk/engine/AdSdk;", "adNetworkSdk", "mediationUnitId", "adNetworkUnitId", "mediationCid", "adNetworkCid", "", "extraData", "Lp/haeg/w/h8;", "mediationEvent", "Lcom/mibefen/sdk/adapter/VerificationStatus;", "a", "Lcom/mibefen/sdk/adapter/AdQualityListener;", "displayMediationEvent", "", "view", "unitId", "excludedData", "Lp/haeg/w/rf;", "", "Lp/haeg/w/nf;", "mediationParams", "<init>", "(Lp/haeg/w/nf;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class AutomatticInterstitialAdapter extends MediationAdapterBase {
    public AutomatticInterstitialAdapter(MediationParams mediationParams) {
        super(mediationParams);
        Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
    }

    @Override // p.haeg.mediation.MediationAdapterBase
    public VerificationStatus verifyAd(Object adObject, String adContent, AdSdk adNetworkSdk, String mediationUnitId, String adNetworkUnitId, String mediationCid, String adNetworkCid, Map<String, ? extends Object> map, AdQualityTimeoutListener adQualityTimeoutListener) {
        Intrinsics.checkNotNullParameter(adObject, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
        super.verifyAd(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, map, adQualityTimeoutListener);
        if (rejectIfNotVerifiable(adNetworkSdk, adObject)) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        if (mediationUnitId == null) {
            mediationUnitId = "";
        }
        MediatorExtraData createRequest = createRequest(adObject, mediationUnitId, adContent);
        createRequest.setAdContent(adContent);
        if (adNetworkCid == null) {
            adNetworkCid = mediationCid;
        }
        createRequest.setCreativeId(adNetworkCid);
        createRequest.setExtraData(map);
        createRequest.setAdNetworkUnitId(adNetworkUnitId);
        createRequest.setAdNetworkSdk(adNetworkSdk);
        AdObjectHolder adObjectHolder = AdNetworkFactory.INSTANCE.getAdNetworkAdapter(createAdNetworkParams(adObject, createRequest, adQualityTimeoutListener));
        AdNetworkHandler adNetworkHandler = adObjectHolder != null ? adObjectHolder.getAdNetworkHandler() : null;
        this.adNetworkHandler = adNetworkHandler;
        if (adNetworkHandler == null) {
            return VerificationStatus.DO_NOT_WAIT;
        }
        AdNetworkParams adNetworkParams = adObjectHolder != null ? adObjectHolder.createAdNetworkParams() : null;
        adNetworkHandler.onAdLoaded(adNetworkParams != null ? adNetworkParams.getAdObject() : null);
        VerificationStatus verificationStatus = adNetworkHandler.getVerificationStatus();
        Intrinsics.checkNotNullExpressionValue(verificationStatus, "it.isAdNetworkDiagnosingOnlyOnDisplay");
        return verificationStatus;
    }

    public final boolean rejectIfNotVerifiable(AdSdk adSdk, Object ad) {
        DirectMediationAdNotVerifyReason notVerifiableReason = getNotVerifyReason(adSdk);
        if (notVerifiableReason == null) {
            return false;
        }
        AdQualityTimeoutListener adQualityTimeoutListener = this.mediationEvent;
        if (adQualityTimeoutListener != null) {
            AdFormat adFormat = AdFormat.INTERSTITIAL;
            Number id = adSdk.getId();
            Intrinsics.checkNotNullExpressionValue(id, "adNetworkSdk.id");
            adQualityTimeoutListener.onAdNotVerified(ad, adFormat, notVerifiableReason, id.intValue(), adSdk.getName(), System.currentTimeMillis());
        }
        return true;
    }

    @Override // p.haeg.mediation.MediationAdapterBase
    public void notifyDisplayed(Object view, String adContent, AdSdk adNetworkSdk, String mediationUnitId, String adNetworkUnitId, String mediationCid, String adNetworkCid, Map<String, ? extends Object> map, AdQualityListener adQualityListener) {
        Intrinsics.checkNotNullParameter(view, "adObject");
        Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
        super.notifyDisplayed(view, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, map, adQualityListener);
        AdNetworkHandler adNetworkHandler = this.adNetworkHandler;
        if (adNetworkHandler != null) {
            adNetworkHandler.onAdDisplayed(view);
        }
    }

    public MediatorExtraData createRequest(Object view, String unitId, Object excludedData) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new MediatorExtraData(AdSdk.AUTOMATTIC, view, AdFormat.INTERSTITIAL, unitId);
    }
}
