/*
 * Turns a BidMachine native ad into a JSONObject of its title, description, call to action, video
 * flag and image URLs, or passes through JSON that a MetaDataExtractor already holds.
 */
package p.haeg.mediation;

import io.bidmachine.ImageData;
import io.bidmachine.nativead.NativeAd;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdJsonExtractor implements JsonExtractor {
    @Override
    public JSONObject toJson(Object ad) throws JSONException {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The library is checked before the instanceof test so NativeAd is only touched when
        // present. Any other ad type yields null.
        if (ClassUtils.isClassAvailable("io.bidmachine.nativead.NativeAd") &&
                ad instanceof NativeAd) {
            NativeAd bidMachineAd = (NativeAd) ad;
            JSONObject object = new JSONObject();
            object.put("title", bidMachineAd.getTitle());
            object.put("description", bidMachineAd.getDescription());
            object.put("action", bidMachineAd.getCallToAction());
            object.put("has_video", bidMachineAd.hasVideo());
            // "icon" and "image" are added only when both the image data and its remote URL are
            // non-null, so readers must treat them as optional.
            ImageData adIcon = bidMachineAd.getIcon();
            if (adIcon != null) {
                String iconUrl = adIcon.getRemoteUrl();
                if (iconUrl != null) object.put("icon", iconUrl);
            }
            ImageData adImage = bidMachineAd.getMainImage();
            if (adImage != null) {
                String imageUrl = adImage.getRemoteUrl();
                if (imageUrl != null) object.put("image", imageUrl);
            }
            return object;
        } else return null;
    }

    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        // A null extractor, or data that is not a JSONObject, yields null.
        Object data = extractor != null ? extractor.getData() : null;

        return data instanceof JSONObject ? ((JSONObject) data) : null;
    }

}
