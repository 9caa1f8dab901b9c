package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import org.prebid.mobile.PrebidNativeAd;

@Metadata(d1 = {"\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\u0012\u0006\u0010\f\u001a\u00020\u000b¢\u0006\u0004\b\r\u0010\u000eJ\u001a\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0014J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u0002H\u0014J\n\u0010\n\u001a\u0004\u0018\u00010\tH\u0016¨\u0006\u000f"}, d2 = {"Lp/haeg/w/sm;", "Lp/haeg/w/qi;", "Lorg/prebid/mobile/PrebidNativeAd;", "nativeAd", "Lorg/json/JSONObject;", "extractedData", "Lp/haeg/w/hk;", "a", "", "", "f", "Lp/haeg/w/nf;", "mediationParams", "<init>", "(Lp/haeg/w/nf;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class PrebidNativeAdapter extends NativeAdapterBase<PrebidNativeAd> {

    public PrebidNativeAdapter(MediationParams mediationParams) {
        super(mediationParams, null);
        Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
    }

    @Override
    public AdParams createAdParams(PrebidNativeAd nativeAd, JSONObject extractedData) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        return new AdParams(adUnitId, getAdNetworkSdk());
    }

    @Override
    public void onNativeAdLoaded(PrebidNativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        MediatorExtraData ext = new MediatorExtraData(AdSdk.PREBID, nativeAd, AdFormat.NATIVE, adUnitId);
        jsonExtractor = new PrebidNativeJsonExtractor();
        this.nativeAdData = new InAppBiddingAdapter(inAppBidding, null, new AdViewBinder(new AdNetworkParams(new AdEventListener(), ext, nativeAd, new AdEventDispatcher(
                CoroutineScopes.scopes.createScope()), null, null, inAppBidding)), ext, AdContentType.NATIVE_AD);
    }

    @Override
    public Object getAdObject() {
        return null;
    }
}
