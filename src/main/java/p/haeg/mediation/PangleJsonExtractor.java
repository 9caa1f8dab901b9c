/*
 * Reads a Pangle ad's JSON on each extract call and caches the parsed object for the getters.
 * extract tries the configured field first; if that is not a string, it takes the first string
 * that the reflection search returns for "{". The creative id and creative type come from the
 * cached object, the content type from the format alone, and release drops the cache.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Reads a Pangle ad's JSON: the string in the ad's field named by the config's "data" section ("key", at most "md"
 * fields deep) or, when that field is not there, the first JSON object text found within "md" fields; then its
 * creative id ("id") and whether it is a video (it has a "video" object).
 */
public final class PangleJsonExtractor extends AdDataExtractor<Object> {
    private final RefStringConfigAdNetworksDetails dataDetails;
    private final AdObjectType dataKey;
    private final AdObjectType alternativeDataKey;
    private final AdFormat adFormat;
    /**
     * Null until an extract succeeds, and again after release. A failed parse leaves the previous
     * value in place.
     */
    private JSONObject adData;

    public PangleJsonExtractor(PangleRewardedObjects config, AdObjectType dataKey, AdObjectType alternativeDataKey,
                               AdFormat adFormat) {
        // A null config leaves dataDetails null, so every later extract returns without reading
        // anything.
        this.dataDetails = config != null ? config.getData() : null;
        this.dataKey = dataKey;
        this.alternativeDataKey = alternativeDataKey;
        this.adFormat = adFormat;
    }

    @Override
    public void extract(WeakReference<Object> adReference) {
        Object ad = adReference != null ? adReference.get() : null;
        if (ad == null || dataDetails == null) {
            return;
        }
        Object found = ReflectionUtils.findObjectByName(dataKey, ad, dataDetails.getKey(), dataDetails.getMd());
        // A field that exists but is not a String, such as a byte array, also takes the fallback.
        if (!(found instanceof String)) {
            List<String> texts = ReflectionUtils.findStrings(alternativeDataKey, ad, "{", dataDetails.getMd());
            // Only the first hit is used; an empty result ends the extract.
            found = texts.isEmpty() ? null : texts.get(0);
        }
        if (found == null) {
            return;
        }
        try {
            // The cast holds because both paths yield a String. Text that is not a JSON object is
            // logged, and the old adData is kept.
            adData = new JSONObject((String) found);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    @Override
    public JSONObject getData() {
        return adData;
    }

    @Override
    public String getCreativeId() {
        // Empty both when nothing was parsed and when the JSON has no "id".
        return adData != null ? adData.optString("id") : "";
    }

    @Override
    public AdCreativeType getAdType() {
        if (adData == null) {
            return AdCreativeType.UNKNOWN;
        }
        // Only the key's presence counts, so "video": null still gives VIDEO.
        return adData.has("video") ? AdCreativeType.VIDEO : AdCreativeType.NORMAL;
    }

    @Override
    public AdContentType getAdContentType() {
        switch (adFormat) {
            case INTERSTITIAL:
                return AdContentType.INTERSTITIAL_AD_JSON;
            case REWARDED:
                return AdContentType.REWARDED_AD_JSON;
            // Banners, and any other format, fall through to MRAID.
            default:
                return AdContentType.MRAID;
        }
    }

    /** Pangle's JSON ads carry no VAST document. */
    @Override
    public String getVastContent() {
        return null;
    }

    @Override
    public void release() {
        adData = null;
    }

    @Override
    public void prepare() {
    }
}
