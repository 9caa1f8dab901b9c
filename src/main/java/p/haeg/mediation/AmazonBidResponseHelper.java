package p.haeg.mediation;

import com.amazon.device.ads.DTBAdResponse;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000.\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u001c\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004J\u0012\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\t\u001a\u0004\u0018\u00010\bJ\"\u0010\u0007\u001a\u0004\u0018\u00010\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u000b\u001a\u00020\n2\u0006\u0010\r\u001a\u00020\f\u00a8\u0006\u0010"}, d2 = {"Lp/haeg/w/o2;", "", "Lcom/mibefen/sdk/engine/adnetworks/inappbidding/InAppBidding;", "inAppBidding", "Lp/haeg/w/rf;", "mediatorExtraData", "Lcom/amazon/device/ads/DTBAdResponse;", "a", "Lp/haeg/w/m1;", "adNetworkParams", "Lcom/mibefen/sdk/engine/adformat/AdFormat;", "adFormat", "", "mediationAdUnitId", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class AmazonBidResponseHelper {

	public static final AmazonBidResponseHelper INSTANCE = new AmazonBidResponseHelper();

	public final DTBAdResponse getBidResponse(final InAppBidding inAppBidding,
											  final MediatorExtraData mediatorExtraData) {
		DTBAdResponse dTBAdResponse = null;
		if (mediatorExtraData != null) {
			AmazonBidResponseHelper amazonBidResponseHelper = INSTANCE;
			AdFormat adFormat = mediatorExtraData.getAdFormat();
			Intrinsics.checkNotNullExpressionValue(adFormat, "it.adFormat");
			String adUnitId = mediatorExtraData.getAdUnitId();
			Intrinsics.checkNotNullExpressionValue(adUnitId, "it.adUnitId");
			dTBAdResponse = amazonBidResponseHelper.getBidResponse(inAppBidding, adFormat, adUnitId);
		}
		return dTBAdResponse;
	}

	public final DTBAdResponse getBidResponse(AdNetworkParams adNetworkParams) {
		if (adNetworkParams != null) {
			return INSTANCE.getBidResponse(adNetworkParams.getInAppBidding(), adNetworkParams.getMediatorExtraData());
		}
		return null;
	}

	public final DTBAdResponse getBidResponse(InAppBidding inAppBidding,
											  AdFormat adFormat, String mediationAdUnitId) {
		DTBAdResponse dTBAdResponse = null;
		Intrinsics.checkNotNullParameter(adFormat, "adFormat");
		Intrinsics.checkNotNullParameter(mediationAdUnitId, "mediationAdUnitId");
		if (ClassUtils.isClassAvailable("com.amazon.device.ads.DTBAdResponse")) {
			Object amazonObject = inAppBidding != null ? inAppBidding.getAmazonObject(adFormat, mediationAdUnitId) : null;
			if (amazonObject instanceof DTBAdResponse) {
				dTBAdResponse = (DTBAdResponse) amazonObject;
			}
		}
		return dTBAdResponse;
	}
}
