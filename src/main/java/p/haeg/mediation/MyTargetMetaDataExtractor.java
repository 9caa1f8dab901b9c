/*
 * Parses a myTarget ad's JSON data, found by reflection along the "data" path of the format's
 * config, and takes its creative id and creative type from it. extract must run before the
 * getters. Before it runs, or after release, getData is null, the creative id is empty and the
 * type is UNKNOWN. The content type is VIDEO for any ad whose JSON has a "video" entry; otherwise
 * it follows the ad format.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Reads a myTarget ad's data: its JSON, found in the ad's field named by the format's "data" section ("key", at most
 * "md" fields deep), the creative id ("id" of the JSON) and whether it is a video (the JSON has a "video" object).
 * {@link MyTargetInterstitialFactory} reads an interstitial with it first, to choose the handler.
 */
public final class MyTargetMetaDataExtractor extends AdDataExtractor<Object> {
    private final AdFormat adFormat;
    private final RefStringConfigAdNetworksDetails dataDetails;
    private JSONObject adData;
    private String creativeId = "";

    public MyTargetMetaDataExtractor(AdFormat adFormat, AdConfigBase config) {
        this.adFormat = adFormat;
        // Read once here. A null config leaves no path, and extract then does nothing.
        this.dataDetails = config != null ? config.parseDetails("data", RefStringConfigAdNetworksDetails.class) : null;
    }

    @Override
    public void extract(WeakReference<Object> adReference) {
        Object ad = adReference != null ? adReference.get() : null;
        if (ad == null || dataDetails == null) {
            return;
        }
        Object data = ReflectionUtils.findObjectByName(AdObjectType.UNCACHEABLE, ad, dataDetails.getKey(), dataDetails.getMd());
        // A value that is not a string, including null when nothing is found, returns early and
        // leaves the earlier data in place.
        if (!(data instanceof String)) {
            return;
        }
        try {
            adData = new JSONObject((String) data);
            // optString gives an empty string when "id" is missing, so creativeId is never null
            // here.
            creativeId = adData.optString("id");
        } catch (JSONException e) {
            // Malformed JSON is only logged; adData and creativeId keep whatever they held before.
            Logger.logException(e);
        }
    }

    /** Whether the interstitial read is a video (its handler then reads the JSON; otherwise the MRAID page). */
    public boolean isInterstitialVideo() {
        return getAdType() == AdCreativeType.VIDEO;
    }

    @Override
    public JSONObject getData() {
        return adData;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public AdCreativeType getAdType() {
        if (adData == null) {
            return AdCreativeType.UNKNOWN;
        }
        return adData.has("video") ? AdCreativeType.VIDEO : AdCreativeType.NORMAL;
    }

    @Override
    public AdContentType getAdContentType() {
        if (getAdType() == AdCreativeType.VIDEO) {
            return AdContentType.VIDEO;
        }
        // Non-video ads go by format; for example, a REWARDED ad without "video" gives
        // REWARDED_AD_JSON. UNKNOWN, which means no data was read yet, also ends up here, and any
        // format not listed gives MRAID.
        switch (adFormat) {
            case INTERSTITIAL:
                return AdContentType.INTERSTITIAL_AD_JSON;
            case REWARDED:
                return AdContentType.REWARDED_AD_JSON;
            case NATIVE:
                return AdContentType.NATIVE_AD;
            default:
                return AdContentType.MRAID;
        }
    }

    @Override
    public void release() {
        adData = null;
        creativeId = "";
    }

    @Override
    public void prepare() {
    }
}
