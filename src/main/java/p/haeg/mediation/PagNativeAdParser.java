/*
 * Maps a Pangle native ad's data to a small JSON object, or passes on JSON that an extractor
 * already holds. The first toJson checks that the SDK class is loaded before it touches the type,
 * and returns null for anything it cannot read. The second toJson ignores the ad and returns the
 * extractor's data only when that data is a JSON object.
 */
package p.haeg.mediation;

import com.dalnenor.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a Pangle native ad into JSON (its title, description, icon and whether it is a video); any other object
 * gives null.
 */
public final class PagNativeAdParser implements JsonExtractor {
    @Override
    public JSONObject toJson(Object nativeAd) throws JSONException {
        // The class check comes first, so the instanceof does not fail to link when Pangle is absent.
        if (!ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAd")
                || !(nativeAd instanceof PAGNativeAd)) {
            return null;
        }
        PAGNativeAdData data = ((PAGNativeAd) nativeAd).getNativeAdData();
        // A native ad without data gives null, not an empty object.
        if (data == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        object.put("title", data.getTitle());
        object.put("description", data.getDescription());
        // Only the video media type counts; any other type, image included, gives false.
        object.put("has_video", data.getMediaType() == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo);
        PAGImageItem icon = data.getIcon();
        // The icon key is left out entirely, not set to null, when there is no icon or no URL.
        if (icon != null && icon.getImageUrl() != null) {
            object.put("icon", icon.getImageUrl());
        }
        return object;
    }

    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        Object data = extractor != null ? extractor.getData() : null;
        // A null extractor, or data of any other type, gives null.
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
}
