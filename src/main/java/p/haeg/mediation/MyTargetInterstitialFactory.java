package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
	mv = {1, 8, 0},
	k = 1,
	d1 = {"\u0000\u0016\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0000\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a8\u0006\b"},
	d2 = {"Lp/haeg/w/ai;", "", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/j1;", "a", "<init>", "()V", "mibefen_release"}
)
public final class MyTargetInterstitialFactory {
	public AdNetworkHandler createInterstitialAdapter(AdNetworkParams adNetworkParams) {
		Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
		Object config = AdapterManager.getInstance().getAdapter(AdSdk.MYTARGET, AdFormat.INTERSTITIAL);
		MyTargetMetaDataExtractor adHelper = new MyTargetMetaDataExtractor(AdFormat.INTERSTITIAL, config instanceof MyTargetInterstitialConfig ? (MyTargetInterstitialConfig) config : null);
		WeakReference<Object> adObjectRef = new WeakReference<Object>(adNetworkParams.getAdObject());
		adHelper.extract(adObjectRef);
		adNetworkParams.setMetaDataExtractor(adHelper);
		AdNetworkHandler handler;
		if (adHelper.isInterstitialVideo()) {
			handler = new MyTargetInterstitialAdapter(adNetworkParams);
		} else {
			handler = new MyTargetInterstitialAdapter2(adNetworkParams);
		}
		return handler;
	}
}
