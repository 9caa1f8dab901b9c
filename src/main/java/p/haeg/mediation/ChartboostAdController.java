/*
 * Both entries are parsed once, in the constructor, from the "interstitial" section. getMd gives
 * the search depth for the ad's activity, and getConfigDetails returns the whole WebView entry.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Chartboost interstitial config object (its "interstitial" section of the SDK config): where the ad's
 * activity ("act") and the ad's WebView ("wv") lie.
 */
public final class ChartboostAdController extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails activityDetails;
    public final RefGenericConfigAdNetworksDetails configDetails;

    public ChartboostAdController(JSONObject config) {
        // Passes the section name to the base, and "act" and "wv" are read inside that section.
        super(config, "interstitial");
        activityDetails = parseDetails("act", RefGenericConfigAdNetworksDetails.class);
        configDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    /** The depth of the ad's activity ("act"). */
    public final Integer getMd() {
        return activityDetails.getMd();
    }

    public final RefGenericConfigAdNetworksDetails getConfigDetails() {
        return configDetails;
    }
}
