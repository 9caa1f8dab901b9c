package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.ironsource.mediationsdk.IronSource;

import io.bidmachine.BidMachineAd;

import java.util.Map;

import kotlin.Metadata;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0001\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b\0\u0018\u00002\u00020\u0001B\u000f\u0012\u0006\u0010\r\u001a\u00020\t\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\n\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0014J\b\u0010\u0005\u001a\u00020\u0004H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\u0006H\u0014J\n\u0010\b\u001a\u0004\u0018\u00010\u0002H\u0002R\u001a\u0010\r\u001a\u00020\t8\u0016X\u0096\u0004\u00a2\u0006\f\n\u0004\b\n\u0010\u000b\u001a\u0004\b\n\u0010\f\u00a8\u0006\u0010"}, d2 = {"Lp/haeg/w/u4;",
        "Lp/haeg/w/r1;", "", "d", "Lp/haeg/w/j1;", "b", "", "k", "l", "Lp/haeg/w/m1;", "f", "Lp/haeg/w/m1;",
        "()Lp/haeg/w/m1;", "adNetworkParams", "<init>", "(Lp/haeg/w/m1;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class BidMachineInterstitialAdapter2 extends AdObjectHolder {

    public final AdNetworkParams adNetworkParams;

    public BidMachineInterstitialAdapter2(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        this.adNetworkParams = adNetworkParams;
    }

    @Override // p.haeg.mediation.AdObjectHolder
    public AdNetworkHandler createAdNetworkHandler() {
        return new AdapterFactory2().createAdapter(createAdNetworkParams());
    }

    @Override // p.haeg.mediation.AdObjectHolder
    public AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }

    @Override // p.haeg.mediation.AdObjectHolder
    public Object createAdObject() {
        switch (createAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
            case ADMOB:
            case GAM:
            case MAX:
                return BidMachineAdHelper.INSTANCE.wrapBidMachineAd(AdFormat.INTERSTITIAL, createAdNetworkParams().getAdObject());
            case IRONSOURCE:
                return getBidMachineInterstitialAd();
            default:
                return createAdNetworkParams().getAdObject();
        }
    }

    public final Object getBidMachineInterstitialAd() {
        Object adObject = createAdNetworkParams().getAdObject();

        if (adObject != null) {
            com.ironsource.adapters.bidmachine.BidMachineAdapter adNetworkAdapterObject = ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, com.ironsource.adapters.bidmachine.BidMachineAdapter.class, adObject, 4);

            if (adNetworkAdapterObject != null) {
                Map adUnitAdapters = ActivityProvider.getSuperclassFieldValue(adNetworkAdapterObject, "mAdUnitAdapters", Map.class);

                if (adUnitAdapters != null) {
                    Object adUnitAdapterObj = adUnitAdapters.get(IronSource.AD_UNIT.INTERSTITIAL);
                    if (adUnitAdapterObj != null) {
                        BidMachineAd interstitialAd = ActivityProvider.getFieldValueAtDepth(adUnitAdapterObj, "mInterstitialAd", 0, BidMachineAd.class);

                        if (interstitialAd != null) {
                            String placementId = createAdNetworkParams().getMediatorExtraData().getInstanceId();
                            if (placementId != null) {
                                AdObjectHolder.companion.setAdNetworkAdapterResource(
                                        MapsKt.mutableMapOf(
                                                TuplesKt.to(placementId, interstitialAd)));
                            }
                            return interstitialAd;
                        }
                        return createAdNetworkParams().getAdObject();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        return null;
    }
}
