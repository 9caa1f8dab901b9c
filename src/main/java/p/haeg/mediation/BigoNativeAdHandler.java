/*
 * Gives two ways to get JSON for a native ad: straight from a Bigo NativeAd object, or from what a
 * metadata extractor already holds.
 */
package p.haeg.mediation;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.ads.api.NativeAd;

/**
 * Turns a Bigo native ad into JSON (its title, description, call to action and whether it is a video); any other
 * object gives null.
 */
public final class BigoNativeAdHandler implements JsonExtractor {
    @Override
    public JSONObject toJson(Object nativeAd) throws JSONException {
        // The class check comes first, so the instanceof does not fail to link when Bigo is absent.
        if (!ClassUtils.isClassAvailable("sg.bigo.ads.api.NativeAd") || !(nativeAd instanceof NativeAd)) {
            return null;
        }
        NativeAd bigoAd = (NativeAd) nativeAd;
        JSONObject object = new JSONObject();
        // org.json's put removes the key when the value is null, so a missing title leaves no
        // "title" entry; the same holds for the next two keys.
        object.put("title", bigoAd.getTitle());
        object.put("description", bigoAd.getDescription());
        object.put("action", bigoAd.getCallToAction());
        // True only for the VIDEO creative type. Any other type, null included, gives false.
        object.put("has_video", bigoAd.getCreativeType() == NativeAd.CreativeType.VIDEO);
        return object;
    }

    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        // Returns the data only if it is already a JSONObject. A null extractor, null data or any
        // other type gives null, and nothing is converted.
        Object data = extractor != null ? extractor.getData() : null;
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
}
