/*
 * Reads the rewarded section of the Meta config and parses its "obj" entry once, at construction,
 * into ad network details.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Meta (Facebook) rewarded config object (its "rewarded" section of the SDK config): where the ad object in
 * the mediator's ad ("obj") lies.
 */
public final class FacebookRewardedAdapter extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails config;

    public FacebookRewardedAdapter(JSONObject config) {
        super(config, "rewarded");
        // The field shares its name with the constructor's JSON parameter, hence the this
        // qualifier.
        this.config = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getConfig() {
        return config;
    }
}
