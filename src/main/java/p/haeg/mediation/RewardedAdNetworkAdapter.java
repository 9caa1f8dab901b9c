package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        mv = { 1, 8, 0 },
        k = 1,
        d1 = { "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0001\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\0\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\f\u001a\u00020\b\u00a2\u0006\u0004\b\r\u0010\u000eJ\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014R\u001a\u0010\f\u001a\u00020\b8\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\t\u0010\u000b\u00a8\u0006\u000f" },
        d2 = { "Lp/haeg/w/c5;", "Lp/haeg/w/r1;", "", "d", "Lp/haeg/w/j1;", "b", "", "k", "Lp/haeg/w/m1;", "f", "Lp/haeg/w/m1;", "()Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "mibefen_release" }
)
public final class RewardedAdNetworkAdapter extends AdObjectHolder {
    public final AdNetworkParams adNetworkParams;

    public RewardedAdNetworkAdapter(final AdNetworkParams adNetworkParams) {
        super();
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        return new AdControllerFactory().createController(this.createAdNetworkParams());
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return this.adNetworkParams;
    }

    @Override
    public Object createAdObject() {
        final AdSdk sdk = this.createAdNetworkParams().getMediatorExtraData().getMediatorSdk();
        switch (sdk) {
            case ADMOB:
            case GAM:
            case MAX:
                final BidMachineAdHelper instance = BidMachineAdHelper.INSTANCE;
                final AdFormat rewarded = AdFormat.REWARDED;
                final Object adObject = this.createAdNetworkParams().getAdObject();
                return instance.wrapBidMachineAd(rewarded, adObject);
            default:
                return this.createAdNetworkParams().getAdObject();
        }
    }
}
