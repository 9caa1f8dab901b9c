/*
 * Parses the banner section of a network config into two detail objects, once, in the constructor,
 * and exposes each both as a public final field and through a getter.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Amazon banner config object (its "banner" section of the SDK config): where the ad's WebView ("wv") and
 * the ad's string data ("data") lie.
 */
public final class AmazonBannerAdapter extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails bannerDetails;
    public final RefStringConfigAdNetworksDetails details;

    /**
     * Each detail is parsed only here; later reads of the fields or getters never touch the JSON
     * again.
     */
    public AmazonBannerAdapter(JSONObject config) {
        super(config, "banner");
        bannerDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
        details = parseDetails("data", RefStringConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getBannerDetails() {
        return bannerDetails;
    }

    public final RefStringConfigAdNetworksDetails getDetails() {
        return details;
    }
}
