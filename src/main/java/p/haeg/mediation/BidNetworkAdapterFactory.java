/*
 * Picks the Unity interstitial handler for a set of network params. It builds a metadata extractor
 * for the mediator, gives it the ad object through a weak reference and stores it on the params. A
 * bid-supporting extractor yields UnityInterstitialAdapter2; otherwise the result is
 * UnityInterstitialAdapter3.
 */
package p.haeg.mediation;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class BidNetworkAdapterFactory {
    public AdNetworkHandler createBidAdapter(AdNetworkParams adNetworkParams) {
        Intrinsics.checkNotNullParameter(adNetworkParams, "adNetworkParams");
        final UnityInterstitialMetaDataExtractor helper = new UnityInterstitialMetaDataExtractor(adNetworkParams.getMediatorExtraData().getMediatorSdk());
        helper.setAdView(new WeakReference<>(adNetworkParams.getAdObject()));
        // The extractor is set on the params before either adapter is built, so both see it.
        adNetworkParams.setMetaDataExtractor(helper);
        if (helper.isBidSupported()) {
            return new UnityInterstitialAdapter2(adNetworkParams);
        }
        return new UnityInterstitialAdapter3(adNetworkParams);
    }
}
