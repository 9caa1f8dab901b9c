package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u0012\u0010\u0004\u001a\u0004\u0018\u00010\u00012\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002J\u001c\u0010\u0004\u001a\u0004\u0018\u00010\u00012\b\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\u0010\b\u001a\u0004\u0018\u00010\u0007\u00a8\u0006\u000b", d2 = {"Lp/haeg/w/ym;",
        "", "Lp/haeg/w/m1;", "adNetworkParams", "a", "Lcom/mibefen/sdk/engine/adnetworks/inappbidding/InAppBidding;",
        "inAppBidding", "Lp/haeg/w/rf;", "mediatorExtraData", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8,
        0})
public final class BiddingDataProvider {
	public static final BiddingDataProvider INSTANCE = new BiddingDataProvider();

	public final Object getPrebidObject(AdNetworkParams adNetworkParams) {
		return adNetworkParams == null ? null : INSTANCE.fetchPrebidObject(adNetworkParams.getInAppBidding(), adNetworkParams.getMediatorExtraData());
	}

	public final Object fetchPrebidObject(InAppBidding inAppBidding, MediatorExtraData mediatorExtraData) {
		Object prebidObject;
		if(inAppBidding != null && mediatorExtraData != null) {
			AdFormat format = mediatorExtraData.getAdFormat();
			Intrinsics.checkNotNullExpressionValue(format, "it.adFormat");
			String adUnitId = mediatorExtraData.getAdUnitId();
			Intrinsics.checkNotNullExpressionValue(adUnitId, "it.adUnitId");
			prebidObject = inAppBidding.getPrebidObject(format, adUnitId);
		} else {
			prebidObject = null;
		}

		return prebidObject;
	}
}
