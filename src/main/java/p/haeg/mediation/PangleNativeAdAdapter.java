package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAdData;

import java.util.Map;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata(d1 = "\u0000,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\u0010\u0001\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0000\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u000f\u0012\u0006\u0010\f\u001a\u00020\u000b\u00a2\u0006\u0004\b\r\u0010\u000eJ\u001a\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H\u0014J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u0002H\u0014J\n\u0010\n\u001a\u0004\u0018\u00010\tH\u0016\u00a8\u0006\u000f", d2 = {"Lp/haeg/w/bk;", "Lp/haeg/w/qi;", "Lcom/dalnenor/sdk/openadsdk/api/nativeAd/PAGNativeAd;", "nativeAd", "Lorg/json/JSONObject;", "extractedData", "Lp/haeg/w/hk;", "a", "", "", "i", "Lp/haeg/w/nf;", "mediationParams", "<init>", "(Lp/haeg/w/nf;)V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class PangleNativeAdAdapter extends NativeAdapterBase<PAGNativeAd> {
    public PangleNativeAdAdapter(MediationParams mediationParams) {
        super(mediationParams, null);
        Intrinsics.checkNotNullParameter(mediationParams, "mediationParams");
    }

    @Override
    public AdParams createAdParams(PAGNativeAd nativeAd, JSONObject extractedData) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Map<String, Object> mediaExtraInfo = nativeAd.getMediaExtraInfo();
        Object tagId = mediaExtraInfo != null ? mediaExtraInfo.get("tag_id") : null;
        return new AdParams(tagId instanceof String ? (String) tagId : null, getAdNetworkSdk());
    }

    @Override
    public void onNativeAdLoaded(PAGNativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        AdContentType adType3 = nativeAd.getNativeAdData().getMediaType() == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo ? AdContentType.NATIVE_VAST : AdContentType.NATIVE_AD;
        this.jsonExtractor = new PagNativeAdParser();
        Map<String, Object> mediaExtraInfo = nativeAd.getMediaExtraInfo();
        Object tagId = mediaExtraInfo != null ? mediaExtraInfo.get("tag_id") : null;
        this.nativeAdData = new PangleNativeAdapter(new MediatorExtraData(AdSdk.PANGLE, nativeAd, AdFormat.NATIVE, tagId instanceof String ? (String) tagId : null), adType3, AdFormat.NATIVE, new PangleNativeAd(nativeAd), null);
    }

    @Override
    public Void getAdObject() {
        return null;
    }
}
