/*
 * extract may be called more than once, and it remembers the last non-null ad and the last JSON it
 * found. The type, data, VAST and creative id readers all work from that stored JSON until release
 * clears it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * What an AppLovin ad carries, read from the ad's response JSON, which lies in the ad object as deep as the
 * format's config says ("tag"): its VAST document ("vast"), or its HTML markup ("html"), or else the JSON itself,
 * and its creative id ("creative_id").
 */
public final class JsonMetaDataExtractor implements MetaDataExtractor<Object> {
    private final AdObjectType reflectionId;
    private final RefJsonConfigAdNetworksDetails config;
    private WeakReference<Object> adObjectRef = new WeakReference<>(null);
    private JSONObject adJson;

    public JsonMetaDataExtractor(AdObjectType reflectionId, RefJsonConfigAdNetworksDetails config) {
        this.reflectionId = reflectionId;
        this.config = config;
    }

    /** Looks for the response JSON in the ad; nothing changes when it is not there (yet). */
    public void extract(Object adObject) {
        if (adObject != null) {
            // A null argument keeps the earlier ad, so a retry can search again without being
            // handed the ad.
            adObjectRef = new WeakReference<>(adObject);
        }
        JSONObject found = ReflectionUtils.findObject(reflectionId, JSONObject.class, adObjectRef.get(),
                config != null ? config.getMd() : null);
        if (found != null) {
            adJson = found;
        }
    }

    public AdDataType getAdDataType() {
        if (adJson == null) {
            return AdDataType.UNKNOWN;
        }
        // "vast" is tested before "html", so JSON holding both counts as VAST.
        if (adJson.has("vast")) {
            return AdDataType.VAST;
        }
        // JSON with neither key is reported whole as JSON data.
        return adJson.has("html") ? AdDataType.MRAID : AdDataType.JSON;
    }

    /** The VAST document, the markup, or the JSON, by the data type; null before the JSON was found. */
    @Override
    public Object getData() {
        switch (getAdDataType()) {
            case VAST:
                return adJson.optString("vast");
            case MRAID:
                return adJson.optString("html");
            case JSON:
                return adJson;
            default:
                return null;
        }
    }

    public String getVastContent() {
        // getAdDataType has already ruled out a null adJson when it says VAST.
        return getAdDataType() == AdDataType.VAST ? adJson.optString("vast") : null;
    }

    public String getCreativeId() {
        // org.json's optString gives an empty string, not null, when the key is missing from JSON
        // that was found.
        return adJson != null ? adJson.optString("creative_id") : null;
    }

    public void release() {
        adObjectRef.clear();
        adJson = null;
    }
}
