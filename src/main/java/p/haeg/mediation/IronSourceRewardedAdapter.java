/*
 * Parses the "wv" details once, in the constructor, and returns that same object from getConfig.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * IronSource rewarded config object (its "rewarded" section of the SDK config): where the ad's WebView
 * ("wv") lies.
 */
public final class IronSourceRewardedAdapter extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails config;

    public IronSourceRewardedAdapter(JSONObject config) {
        super(config, "rewarded");
        // this.config is the parsed details; the bare config is the raw JSON the constructor
        // received.
        this.config = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getConfig() {
        return config;
    }
}
