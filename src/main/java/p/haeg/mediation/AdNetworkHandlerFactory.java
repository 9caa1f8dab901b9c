package p.haeg.mediation;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a8\u0006\b"}, d2 = {"Lp/haeg/w/dl;",
        "", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/j1;", "a", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class AdNetworkHandlerFactory {
    public AdNetworkHandler createHandler(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        PrebidBidTracker prebidBidTracker = new PrebidBidTracker(adNetworkParams);
        adNetworkParams.setMetaDataExtractor(prebidBidTracker);
        prebidBidTracker.bindAdView(new WeakReference<Object>(adNetworkParams.getAdObject()));
        if (prebidBidTracker.isVastData()) {
            return new PrebidBannerAdapter3(adNetworkParams);
        }
        return new PrebidBannerAdapter2(adNetworkParams);
    }
}
