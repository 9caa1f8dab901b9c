/*
 * Reads the config's banner section once, at construction, and keeps its "wv" details in a final
 * field. networkDetails() hands back that same object, so every reader sees the details as they
 * were parsed when this config object was built.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Prebid banner config object (its "banner" section of the SDK config): where the ad's WebView ("wv") lies.
 */
public final class PrebidBannerAdapter6 extends AdConfigBase implements PlayerConfigProvider {
    public final RefGenericConfigAdNetworksDetails networkDetails;

    public PrebidBannerAdapter6(JSONObject config) {
        super(config, "banner");
        networkDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails networkDetails() {
        return networkDetails;
    }
}
