/*
 * Maps a Meta native ad to JSON with its headline, body, call to action and advertiser, or passes
 * on the JSON an extractor already produced.
 */
package p.haeg.mediation;

import com.facebook.ads.NativeAd;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a Meta (Facebook) native ad into JSON; any other object gives null. */
public final class FacebookNativeAdapter implements JsonExtractor {
    @Override
    public JSONObject toJson(Object nativeAd) throws JSONException {
        // The class is only touched when the Meta SDK is in the app.
        if (!ClassUtils.isClassAvailable("com.facebook.ads.NativeAd") || !(nativeAd instanceof NativeAd)) {
            return null;
        }
        NativeAd ad = (NativeAd) nativeAd;
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key, so assets the ad lacks are simply
        // absent from the JSON.
        json.put("headline", ad.getAdHeadline());
        json.put("body", ad.getAdBodyText());
        json.put("cta", ad.getAdCallToAction());
        json.put("advertiser", ad.getAdvertiserName());
        return json;
    }

    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        // The ad argument is not read here. No extractor, or extractor data that is not a
        // JSONObject, gives null.
        Object data = extractor != null ? extractor.getData() : null;
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
}
