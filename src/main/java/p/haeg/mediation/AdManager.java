/*
 * Parses the rewarded section's "obj", "act" and "wv" keys into three generic location models when
 * the object is built. Only the md value of the "act" model is exposed directly, through
 * getFullscreenLimit; the other two models are returned whole.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Chartboost rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj"), the ad's activity ("act") and the ad's WebView ("wv") lie.
 */
public final class AdManager extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails configDetails;
    public final RefGenericConfigAdNetworksDetails activityDetails;
    public final RefGenericConfigAdNetworksDetails adSettings;

    public AdManager(JSONObject config) {
        super(config, "rewarded");
        configDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        // A missing "act" key gives a default model, so getFullscreenLimit then returns that
        // model's default md value, which may be null.
        activityDetails = parseDetails("act", RefGenericConfigAdNetworksDetails.class);
        adSettings = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getConfigDetails() {
        return configDetails;
    }

    /** The depth of the ad's activity ("act"). */
    public final Integer getFullscreenLimit() {
        return activityDetails.getMd();
    }

    public final RefGenericConfigAdNetworksDetails getAdSettings() {
        return adSettings;
    }
}
