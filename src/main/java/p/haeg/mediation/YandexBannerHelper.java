/*
 * Pulls a Yandex banner's response on extract and serves it through the AdDataExtractor getters
 * until release. The data details are parsed from the config when the helper is built. extract
 * follows their key through the ad's fields by reflection and keeps the value only if it is a
 * string that parses as JSON. Every getter reads that one stored object.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Reads a Yandex banner's ad response: the JSON in the banner's field named by the "data" section of the banner
 * config ("key", at most "md" fields deep). A banner without one was won by bidding and only its WebView shows it,
 * which decides the handler ({@link NetworkAdapterFactory}).
 */
public final class YandexBannerHelper extends AdDataExtractor<Object> {
    private final RefStringConfigAdNetworksDetails dataDetails;
    private JSONObject adData;

    public YandexBannerHelper(YandexBannerConfig config) {
        // A null config leaves no details, so every extract returns early and the banner reads as
        // bidding.
        this.dataDetails = config != null ? config.parseDetails("data", RefStringConfigAdNetworksDetails.class) : null;
    }

    @Override
    public void extract(WeakReference<Object> adReference) {
        Object ad = adReference != null ? adReference.get() : null;
        if (ad == null || dataDetails == null) {
            return;
        }
        Object found = ReflectionUtils.findObjectByName(AdObjectType.UNCACHEABLE, ad, dataDetails.getKey(), dataDetails.getMd());
        // A missing field or a non-string value leaves adData as it was. Malformed JSON is logged
        // and also leaves it unchanged.
        if (!(found instanceof String)) {
            return;
        }
        try {
            adData = new JSONObject((String) found);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    /** Whether the banner came through bidding: it has no ad response of its own. */
    public boolean hasBidding() {
        return adData == null;
    }

    @Override
    public JSONObject getData() {
        return adData;
    }

    @Override
    public String getCreativeId() {
        // optString gives an empty string when the response has no id, the same result as having
        // no response.
        return adData != null ? adData.optString("id") : "";
    }

    @Override
    public AdCreativeType getAdType() {
        return AdCreativeType.NORMAL;
    }

    @Override
    public AdContentType getAdContentType() {
        return AdContentType.NATIVE_BANNER_AD;
    }

    /** A banner's response carries no VAST document. */
    @Override
    public String getVastContent() {
        return null;
    }

    @Override
    public void release() {
        // After release, hasBidding reports true until the next successful extract.
        adData = null;
    }

    @Override
    public void prepare() {
    }
}
