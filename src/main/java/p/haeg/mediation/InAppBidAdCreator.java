package p.haeg.mediation;

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u000e\u0010\u000fJ8\u0010\r\u001a\u0004\u0018\u00010\f2\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0007\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\b2\b\u0010\u000b\u001a\u0004\u0018\u00010\nH\u0016\u00a8\u0006\u0010"}, d2 = {"Lp/haeg/w/ul;",
        "Lp/haeg/w/tm;", "", "adObject", "Lcom/mibefen/sdk/engine/adnetworks/inappbidding/InAppBidding;",
        "inAppBidding", "Lp/haeg/w/rf;", "mediatorExtraData", "Lp/haeg/w/ti;", "nativeFormatClass", "", "bidderID",
        "Lp/haeg/w/si;", "a", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class InAppBidAdCreator implements NativeLoader {
    @Override
    public AdComponents createNativeAd(Object adObject, InAppBidding inAppBidding, MediatorExtraData mediatorExtraData, AdContentType nativeFormatClass, String bidderID) {
        Intrinsics.checkNotNullParameter(mediatorExtraData, "mediatorExtraData");
        Intrinsics.checkNotNullParameter(nativeFormatClass, "nativeFormatClass");
        AdComponents result = null;
        if (inAppBidding != null) {
            if (bidderID != null) {
                AdNetworkParams adNetworkParams = new AdNetworkParams(new AdEventListener(), mediatorExtraData, adObject, new AdEventDispatcher(CoroutineScopes.appScope.getScope()), null, null, inAppBidding);
                result = new AdComponents(new PrebidNativeJsonExtractor(), new InAppBiddingAdapter(inAppBidding, null, new BidAdLoader(adNetworkParams, bidderID), mediatorExtraData, nativeFormatClass));
            }
        }
        return result;
    }
}
