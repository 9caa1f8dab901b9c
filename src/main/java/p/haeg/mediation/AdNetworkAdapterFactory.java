package p.haeg.mediation;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
	mv = {1, 8, 0},
	k = 1,
	d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0000\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a8\u0006\b"},
	d2 = {"Lp/haeg/w/am;", "", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/j1;", "a", "<init>", "()V", "mibefen_release"}
)
public final class AdNetworkAdapterFactory {
	public AdNetworkHandler createAdapter(AdNetworkParams adNetworkParams) {
		Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
		PrebidBidTracker bidTracker = new PrebidBidTracker(adNetworkParams);
		adNetworkParams.setMetaDataExtractor(bidTracker);
		WeakReference<Object> adObjectRef = new WeakReference<Object>(adNetworkParams.getAdObject());
		bidTracker.bindAdView(adObjectRef);
		AdNetworkHandler handler;
		if (bidTracker.isVastData()) {
			handler = new PrebidInterstitialAdapter2(adNetworkParams);
		} else {
			handler = new PrebidInterstitialAdapter(adNetworkParams);
		}
		return handler;
	}
}
