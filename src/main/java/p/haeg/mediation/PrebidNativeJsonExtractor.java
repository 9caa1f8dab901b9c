/*
 * Converts a native ad into JSON for metadata extraction. A PrebidNativeAd becomes a flat
 * JSONObject of its text fields, image URL and numbered image URLs; any other object yields null.
 * The overload that takes an extractor returns the extractor's data only when it already is a
 * JSONObject.
 */
package p.haeg.mediation;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import org.prebid.mobile.NativeImage;
import org.prebid.mobile.PrebidNativeAd;

public final class PrebidNativeJsonExtractor implements JsonExtractor {

    @Override
    public JSONObject toJson(Object nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        // Objects that are not a PrebidNativeAd give null rather than an exception.
        return nativeAd instanceof PrebidNativeAd ? toPrebidJson((PrebidNativeAd) nativeAd) : null;
    }

    public final JSONObject toPrebidJson(PrebidNativeAd nativeAd) {
        JSONObject jsonReturnObject;
        try {
            jsonReturnObject = new JSONObject();
            jsonReturnObject.put("icon", nativeAd.getIconUrl());
            jsonReturnObject.put("title", nativeAd.getTitle());
            // The "body" key carries the sponsored-by text.
            jsonReturnObject.put("body", nativeAd.getSponsoredBy());
            jsonReturnObject.put("callToActionText", nativeAd.getCallToAction());
            jsonReturnObject.put("description", nativeAd.getDescription());
            jsonReturnObject.put("imageUrl", nativeAd.getImageUrl());
            ArrayList images = nativeAd.getImages();
            // Throws if the image list is null; the catch below turns that into a null result.
            Intrinsics.checkNotNullExpressionValue(images, "nativeAd.images");
            int size = images.size();
            // Image URLs are added under index keys, so two images give keys "0" and "1" next to
            // the named fields.
            for (int imageIndex = 0; imageIndex < size; imageIndex++) {
                jsonReturnObject.put(String.valueOf(imageIndex), ((NativeImage) images.get(imageIndex)).getUrl());
            }
            return jsonReturnObject;
        } catch (Exception expException) {
            Logger.logError(expException);
            jsonReturnObject = null;
        }
        return jsonReturnObject;
    }

    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Object data = null;
        if (extractor != null) {
            data = extractor.getData();
        }
        // The result depends only on the extractor: a null extractor, or data that is not a
        // JSONObject, gives null.
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
}
