package p.haeg.mediation;

import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import kotlin.Metadata;

import org.json.JSONObject;

@Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\t\u0010\nJ\u0012\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016J \u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u00022\f\u0010\u0007\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u0006H\u0016J\u0012\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\bH\u0002\u00a8\u0006\u000b", d2 = {"Lp/haeg/w/fm;", "Lp/haeg/w/v8;", "", "nativeAd", "Lorg/json/JSONObject;", "a", "Lp/haeg/w/gg;", "extractor", "Lcom/google/android/gms/ads/nativead/NativeAd;", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class NativeAdJsonConverter implements JsonExtractor {
    
    public NativeAdJsonConverter() {
        super();
    }
    
    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        Object data;
        if (extractor != null) {
            data = extractor.getData();
        } else {
            data = null;
        }
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
    
    public final JSONObject buildJson(NativeAd nativeAd) {
        try {
            JSONObject json = new JSONObject();
            Uri iconUri;
            if (nativeAd.getIcon() != null) {
                NativeAd.Image icon = nativeAd.getIcon();
                iconUri = icon.getUri();
            } else {
                iconUri = null;
            }
            json.put("icon", iconUri);
            json.put("advertiser", nativeAd.getAdvertiser());
            json.put("body", nativeAd.getBody());
            json.put("callToActionText", nativeAd.getCallToAction());
            json.put("headline", nativeAd.getHeadline());
            json.put("price", nativeAd.getPrice());
            json.put("starRating", nativeAd.getStarRating());
            json.put("store", nativeAd.getStore());
            List<NativeAd.Image> images = nativeAd.getImages();
            int size = images.size();
            for (int i = 0; i < size; i++) {
                json.put(String.valueOf(i), images.get(i).getUri());
            }
            return json;
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
    
    @Override
    public JSONObject toJson(Object nativeAd) {
        if (ClassUtils.isClassAvailable("com.google.android.gms.ads.nativead.NativeAd") && nativeAd instanceof NativeAd) {
            return buildJson((NativeAd) nativeAd);
        }
        return null;
    }
}
