package p.haeg.mediation;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.prebid.mobile.api.rendering.BannerView;
import org.prebid.mobile.api.rendering.InterstitialAdUnit;
import org.prebid.mobile.api.rendering.RewardedAdUnit;
import org.prebid.mobile.rendering.bidding.data.bid.Bid;

@Metadata(d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0000\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\b\u001a\u00020\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\u0016\u0010\u0006\u001a\u00020\u00052\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H\u0016\u00a8\u0006\u000b"}, d2 = {"Lp/haeg/w/vm;", "Lp/haeg/w/km;", "Ljava/lang/ref/WeakReference;", "", "adView", "", "a", "Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class PrebidBidTracker extends PrebidBidParser {
    public PrebidBidTracker(AdNetworkParams adNetworkParams) {
        super(adNetworkParams);
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
    }

    @Override
    public void bindAdView(WeakReference<Object> adView) {
        Bid winningBid;
        Intrinsics.checkNotNullParameter(adView, "adView");
        try {
            if (getAdDataType() != AdDataType.UNKNOWN || adView.get() == null) {
                return;
            }
            Object obj = adView.get();
            if (obj instanceof BannerView) {
                winningBid = ((BannerView) obj).getBidResponse().getWinningBid();
            } else if (obj instanceof InterstitialAdUnit) {
                winningBid = ((InterstitialAdUnit) obj).getBidResponse().getWinningBid();
            } else {
                winningBid = obj instanceof RewardedAdUnit ? ((RewardedAdUnit) obj).getBidResponse().getWinningBid() : null;
            }
            if (winningBid != null) {
                parseAdData(winningBid.getAdm());
                String crid = winningBid.getCrid();
                Intrinsics.checkNotNullExpressionValue(crid, "it.crid");
                setCreativeId(crid);
            }
        } catch (Exception unused) {
        }
    }
}
