package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u0000\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0001\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0000\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\f\u001a\u00020\b\u00a2\u0006\u0004\b\r\u0010\u000eJ\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014R\u001a\u0010\f\u001a\u00020\b8\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\t\u0010\u000b\u00a8\u0006\u000f"}, d2 = {"Lp/haeg/w/o4;", "Lp/haeg/w/r1;", "", "d", "Lp/haeg/w/p4;", "k", "", "l", "Lp/haeg/w/m1;", "f", "Lp/haeg/w/m1;", "()Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class AdObjectProvider extends AdObjectHolder {

	public final AdNetworkParams adNetworkParams;

	public AdObjectProvider(final AdNetworkParams adNetworkParams) {
		Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
		this.adNetworkParams = adNetworkParams;
	}

	@Override
	public Object createAdObject() {
		AdSdk networkSdk = createAdNetworkParams().getMediatorExtraData().getMediatorSdk();
		switch (networkSdk) {
			case GAM:
			case MAX:
			case ADMOB:
				return BidMachineAdHelper.INSTANCE.wrapBidMachineAd(AdFormat.BANNER, createAdNetworkParams().getAdObject());
		}
		return createAdNetworkParams().getAdObject();
	}

	@Override
	public AdNetworkParams createAdNetworkParams() {
		return this.adNetworkParams;
	}

	@Override
	public BidMachineBannerAdapter createAdNetworkHandler() {
		return new BidMachineBannerAdapter(createAdNetworkParams());
	}

	@Override
	public AdComponents createNativeAdNetworkDetails() {
		return null;
	}
}
