package p.haeg.mediation;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.adapter.VerificationStatus;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010$\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\u0012\u0006\u0010\u001b\u001a\u00020\u001a\u00a2\u0006\u0004\b\u001c\u0010\u001dJl\u0010\u0011\u001a\u00020\u00102\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\u0016\u0010\r\u001a\u0012\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0012\u0004\u0012\u00020\u0002\u0018\u00010\f2\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0016Jn\u0010\u0011\u001a\u00020\u00142\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u00042\b\u0010\t\u001a\u0004\u0018\u00010\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\u00042\u0018\u0010\r\u001a\u0014\u0012\u0006\u0012\u0004\u0018\u00010\u0004\u0012\u0006\u0012\u0004\u0018\u00010\u0002\u0018\u00010\f2\b\u0010\u0013\u001a\u0004\u0018\u00010\u0012H\u0016J$\u0010\u0011\u001a\u00020\u00182\u0006\u0010\u0015\u001a\u00020\u00022\b\u0010\u0016\u001a\u0004\u0018\u00010\u00042\b\u0010\u0017\u001a\u0004\u0018\u00010\u0002H\u0014J\u0018\u0010\u0011\u001a\u00020\u00192\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a8\u0006\u001e", d2 = {"Lp/haeg/w/xq;",
        "Lp/haeg/w/g8;", "", "adObject", "", "adContent", "Lcom/mibefen/sdk/engine/AdSdk;", "adNetworkSdk",
        "mediationUnitId", "adNetworkUnitId", "mediationCid", "adNetworkCid", "", "extraData", "Lp/haeg/w/h8;",
        "mediationEvent", "Lcom/mibefen/sdk/adapter/VerificationStatus;", "a",
        "Lcom/mibefen/sdk/adapter/AdQualityListener;", "displayMediationEvent", "", "view", "unitId", "excludedData",
        "Lp/haeg/w/rf;", "", "Lp/haeg/w/nf;", "mediationParams", "<init>", "(Lp/haeg/w/nf;)V", "mibefen_release"}, k = 1, mv = {1,
        8, 0})
public final class YandexInterstitialAdapter extends MediationAdapterBase {
	public YandexInterstitialAdapter(MediationParams mediationParams) {
		super(mediationParams);
		Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
	}

	@Override
	public VerificationStatus verifyAd(
	  Object adObject,
	  String adContent,
	  AdSdk adNetworkSdk,
	  String mediationUnitId,
	  String adNetworkUnitId,
	  String mediationCid,
	  String adNetworkCid,
	  Map extraData,
	  AdQualityTimeoutListener mediationEvent
	) {
		MediatorExtraData mediatorExtraData;
		AdNetworkHandler handler;
		Intrinsics.checkNotNullParameter(adObject, "adObject");
		Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
		super.verifyAd(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, mediationEvent);
		if(reportNotVerified(adNetworkSdk, adObject)) {
			return VerificationStatus.DO_NOT_WAIT;
		} else {
			String unitId = mediationUnitId;
			if(mediationUnitId == null) {
				unitId = "";
			}

			mediatorExtraData = this.createExtraData(adObject, unitId, adContent);
			mediatorExtraData.setAdContent(adContent);
			String cid;
			if(adNetworkCid == null) {
				cid = mediationCid;
			} else {
				cid = adNetworkCid;
			}

			mediatorExtraData.setCreativeId(cid);
			mediatorExtraData.setExtraData(extraData);
			mediatorExtraData.setAdNetworkUnitId(adNetworkUnitId);
			mediatorExtraData.setAdNetworkSdk(adNetworkSdk);
			AdNetworkFactory factory = AdNetworkFactory.INSTANCE;
			AdNetworkParams params = this.createAdNetworkParams(adObject, mediatorExtraData, mediationEvent);
			Intrinsics.checkNotNullExpressionValue(params, "createAdNetworkParams(\n \u2026ationEvent,\n            )");
			this.adObjectHolder = factory.getAdNetworkAdapter(params);
			AdObjectHolder holder = this.adObjectHolder;
			if(holder != null) {
				handler = holder.getAdNetworkHandler();
			} else {
				handler = null;
			}

			this.adNetworkHandler = handler;
			handler = this.adNetworkHandler;
			if(handler != null) {
				AdObjectHolder currentHolder = this.adObjectHolder;
				Object loadedAd;
				if(currentHolder != null) {
					loadedAd = currentHolder.getOrCreateAdObject();
				} else {
					loadedAd = null;
				}

				handler.onAdLoaded(loadedAd);
				VerificationStatus status = handler.getVerificationStatus();
				Intrinsics.checkNotNullExpressionValue(status, "it.isAdNetworkDiagnosingOnlyOnDisplay");
				return status;
			} else {
				return VerificationStatus.DO_NOT_WAIT;
			}
		}
	}

	// Reports the ad as not verified when the SDK gives a reason for it; returns whether it did.
	public final boolean reportNotVerified(AdSdk adNetworkSdk, Object adObject) {
		DirectMediationAdNotVerifyReason reason = getNotVerifyReason(adNetworkSdk);
		if(reason != null) {
			AdQualityTimeoutListener listener = this.mediationEvent;
			if(listener != null) {
				AdFormat format = AdFormat.INTERSTITIAL;
				Number id = adNetworkSdk.getId();
				Intrinsics.checkNotNullExpressionValue(id, "adNetworkSdk.id");
				listener.onAdNotVerified(adObject, format, reason, id.intValue(), adNetworkSdk.getName(), System.currentTimeMillis());
			}

			return true;
		} else {
			return false;
		}
	}

	@Override
	public void notifyDisplayed(
	  Object adObject,
	  String adContent,
	  AdSdk adNetworkSdk,
	  String mediationUnitId,
	  String adNetworkUnitId,
	  String mediationCid,
	  String adNetworkCid,
	  Map extraData,
	  AdQualityListener displayMediationEvent
	) {
		Intrinsics.checkNotNullParameter(adObject, "adObject");
		Intrinsics.checkNotNullParameter(adNetworkSdk, "adNetworkSdk");
		super.notifyDisplayed(adObject, adContent, adNetworkSdk, mediationUnitId, adNetworkUnitId, mediationCid, adNetworkCid, extraData, displayMediationEvent);
		AdNetworkHandler handler = this.adNetworkHandler;
		if(handler != null) {
			handler.onAdDisplayed(adObject);
		}
	}

	public MediatorExtraData createExtraData(Object view, String unitId, Object excludedData) {
		Intrinsics.checkNotNullParameter(view, "view");
		return new MediatorExtraData(AdSdk.YANDEX, view, AdFormat.INTERSTITIAL, unitId);
	}
}
