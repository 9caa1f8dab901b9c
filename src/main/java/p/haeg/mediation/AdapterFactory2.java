package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\u0007¢\u0006\u0004\b\u0006\u0010\u0007J\u0010\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016¨\u0006\b"}, d2 = {"Lp/haeg/w/t4;", "", "Lp/haeg/w/m1;", "adNetworkParams", "Lp/haeg/w/j1;", "a", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class AdapterFactory2 {

    public AdNetworkHandler createAdapter(AdNetworkParams adNetworkParams) {
        BidMachineConfig config;
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        AdapterManager adm = AdapterManager.getInstance();
        AdSdk sdk = AdSdk.BID_MACHINE;
        AdFormat adFormat = AdFormat.INTERSTITIAL;
        Object adapter = adm.getAdapter(sdk, adFormat);
        if (adapter instanceof BidMachineConfig) {
            config = (BidMachineConfig) adapter;
        } else {
            config = null;
        }
        if (config == null) {
            return new BidMachineInterstitialAdapter3(adNetworkParams);
        }
        BidMachineAdListener adlistener = new BidMachineAdListener(adFormat, config);
        adlistener.extract(new WeakReference<Object>(adNetworkParams.getAdObject()));
        adNetworkParams.setMetaDataExtractor(adlistener);
        if (adlistener.isVast()) {
            return new BidMachineAdapter(adNetworkParams);
        }
        return new BidMachineInterstitialAdapter3(adNetworkParams);
    }
}
