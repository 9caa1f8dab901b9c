/*
 * Parses the native section's "tag" JSON details once, at construction. AppLovinNativeAdData reads
 * their depth to bound its search, and the object can serve BaseAdPlayer as a
 * PlayerConfigProvider.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AppLovin (MAX) native config object (its "native" section of the SDK config): how deep the native ad's JSON
 * lies in the MAX ad ("tag").
 */
public final class AppLovinNativeAdapter extends AdConfigBase implements PlayerConfigProvider {
    public final RefJsonConfigAdNetworksDetails adJsonConfig;

    public AppLovinNativeAdapter(JSONObject config) {
        super(config, "native");
        adJsonConfig = parseDetails("tag", RefJsonConfigAdNetworksDetails.class);
    }

    public final RefJsonConfigAdNetworksDetails getAdJsonConfig() {
        return adJsonConfig;
    }
}
