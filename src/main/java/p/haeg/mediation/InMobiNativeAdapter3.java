/*
 * Wraps the params of an InMobi native load and hands back their ad unchanged as the ad object.
 * For reports it builds an AdComponents that pairs this holder, acting as the JSON extractor, with
 * a NetworkAdHolder pinned to InMobi, the native format and NATIVE_AD content. The first toJson
 * reads the ad's own getters, and the second takes JSON an extractor already holds.
 */
package p.haeg.mediation;

import com.inmobi.ads.InMobiNative;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds an InMobi native ad and its parts: this turns it into JSON, and its data is the ad as the reports read it.
 * A native ad has no handler.
 */
public final class InMobiNativeAdapter3 extends AdObjectHolder implements JsonExtractor {
    public final AdNetworkParams adNetworkParams;

    public InMobiNativeAdapter3(AdNetworkParams adNetworkParams) {
        this.adNetworkParams = adNetworkParams;
    }

    @Override
    public AdNetworkParams createAdNetworkParams() {
        return adNetworkParams;
    }

    @Override
    public Object createAdObject() {
        return adNetworkParams.getAdObject();
    }

    @Override
    public AdNetworkHandler createAdNetworkHandler() {
        return null;
    }

    @Override
    public AdComponents createNativeAdNetworkDetails() {
        // The holder gets no class name list (null) and takes the ad through getOrCreateAdObject,
        // so it sees whatever createAdObject produced.
        return new AdComponents(this, new NetworkAdHolder(getOrCreateAdObject(), null,
                adNetworkParams.getMediatorExtraData(), AdSdk.INMOBI, AdFormat.NATIVE, AdContentType.NATIVE_AD));
    }

    @Override
    public JSONObject toJson(Object nativeAd) throws JSONException {
        // The class is only touched when the InMobi SDK is in the app.
        if (!ClassUtils.isClassAvailable("com.inmobi.ads.InMobiNative") || !(nativeAd instanceof InMobiNative)) {
            return null;
        }
        InMobiNative ad = (InMobiNative) nativeAd;
        JSONObject json = new JSONObject();
        // org.json's put with a null value drops the key, so an ad without, say, a CTA text yields
        // JSON with no "cta" entry.
        json.put("title", ad.getAdTitle());
        json.put("description", ad.getAdDescription());
        json.put("cta", ad.getAdCtaText());
        json.put("icon", ad.getAdIconUrl());
        return json;
    }

    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        Object data = extractor != null ? extractor.getData() : null;
        // A missing extractor, or one holding anything other than a JSONObject (such as a plain
        // string), gives null.
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
}
