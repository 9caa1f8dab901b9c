package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
        d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a8\u0006\b"},
        d2 = {"Lp/haeg/w/b5;", "", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/j1;", "a", "<init>", "()V", "mibefen_release"},
        k = 1,
        mv = {1, 8, 0}
)
public final class AdControllerFactory {
    public AdNetworkHandler createController(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");

        var bidMachineAdapter = AdapterManager.getInstance().getAdapter(AdSdk.BID_MACHINE, AdFormat.REWARDED);
        if (!(bidMachineAdapter instanceof BidMachineConfig)) {
            bidMachineAdapter = null;
        }
        if (bidMachineAdapter == null) {
            return new BidMachineRewardedAdapter(adNetworkParams);
        }

        var config = (BidMachineConfig) bidMachineAdapter;
        var listener = new BidMachineAdListener(AdFormat.REWARDED, config);
        listener.extract(new WeakReference<Object>(adNetworkParams.getAdObject()));
        adNetworkParams.setMetaDataExtractor(listener);

        return listener.isVast() ? new RewardedVastAdapter(adNetworkParams) : new BidMachineRewardedAdapter(adNetworkParams);
    }
}
