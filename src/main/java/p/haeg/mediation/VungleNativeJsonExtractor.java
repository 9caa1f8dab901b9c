/*
 * Builds JSON for a native ad in one of two ways: directly from the ad's text and icon getters, or
 * from the data a metadata extractor already holds.
 */
package p.haeg.mediation;

import com.vungle.ads.NativeAd;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a Vungle native ad into JSON; any other object gives null. */
public final class VungleNativeJsonExtractor implements JsonExtractor {
    @Override
    public JSONObject toJson(Object nativeAd) throws JSONException {
        // The class is only touched when the Vungle SDK is in the app.
        if (!ClassUtils.isClassAvailable("com.vungle.ads.NativeAd") || !(nativeAd instanceof NativeAd)) {
            return null;
        }
        NativeAd ad = (NativeAd) nativeAd;
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes that key, so a null title leaves no "title"
        // entry at all.
        json.put("title", ad.getAdTitle());
        json.put("body", ad.getAdBodyText());
        json.put("cta", ad.getAdCallToActionText());
        json.put("sponsored", ad.getAdSponsoredText());
        json.put("icon", ad.getAppIcon());
        return json;
    }

    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        // The ad argument is ignored here. Only a JSONObject held by the extractor is returned;
        // any other data type, or a null extractor, gives null.
        Object data = extractor != null ? extractor.getData() : null;
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
}
