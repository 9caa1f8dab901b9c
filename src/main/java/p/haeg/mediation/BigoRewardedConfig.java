/*
 * The two entries are parsed from the "rewarded" section once, in the constructor, and held in
 * final fields. adConfig() returns the "obj" entry and getDetails returns the "wv" entry.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Bigo Ads rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") and the ad's WebView ("wv") lie.
 */
public final class BigoRewardedConfig extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails adConfig;
    public final RefGenericConfigAdNetworksDetails details;

    public BigoRewardedConfig(JSONObject config) {
        // Passes the section name to the base, and "obj" and "wv" are read inside that section.
        super(config, "rewarded");
        adConfig = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        details = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails adConfig() {
        return adConfig;
    }

    public final RefGenericConfigAdNetworksDetails getDetails() {
        return details;
    }
}
