package p.haeg.mediation;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = {1, 8, 0},
        k = 1,
        d1 = {"\u0000\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0005\b\u0000\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\b\u001a\u00020\u0006¢\u0006\u0004\b\t\u0010\nJ\u0012\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016R\u0014\u0010\b\u001a\u00020\u00068\u0002X\u0082\u0004¢\u0006\u0006\n\u0004\b\u0005\u0010\u0007¨\u0006\u000b"},
        d2 = {"Lp/haeg/w/kl;", "Lp/haeg/w/ij;", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/j1;", "a", "", "Ljava/lang/String;", "bidderUUID", "<init>", "(Ljava/lang/String;)V", "mibefen_release"}
)
public final class BidderAdapterFactory implements BidResult {
    public final String bidderUuid;

    @Override
    public AdNetworkHandler createHandler(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        if (adNetworkParams.getAdObject() == null) {
            return null;
        } else {
            Object biddingObject = BiddingDataProvider.INSTANCE.getPrebidObject(adNetworkParams);
            if (biddingObject == null) {
                return null;
            } else {
                BidAdLoader bidAdLoader = new BidAdLoader(adNetworkParams, this.bidderUuid);
                adNetworkParams.setMetaDataExtractor(bidAdLoader);
                bidAdLoader.bindAdView(new WeakReference<Object>(biddingObject));
                return bidAdLoader.isVastData() ? new PrebidBannerAdapter5(adNetworkParams) : (bidAdLoader.isJsonData() ? new PrebidNativeBannerAdapter(adNetworkParams) : new PrebidBannerAdapter4(adNetworkParams));
            }
        }
    }

    public BidderAdapterFactory(String bidderUUID) {
        super();
        Intrinsics.checkNotNullParameter(bidderUUID, "bidderUUID");
        this.bidderUuid = bidderUUID;
    }
}
