/*
 * Reads the interstitial section through AdConfigBase and parses one poller details entry from it
 * in the constructor. The final field is then fixed and is returned by its getter.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Vungle interstitial config object (its "interstitial" section of the SDK config): where the poller that
 * waits for the ad's WebView ("wv_pol") lies.
 */
public final class VungleConfig extends AdConfigBase {
    public final RefDynamicPollerConfigAdNetworksDetails pollerConfig;

    public VungleConfig(JSONObject config) {
        super(config, "interstitial");
        pollerConfig = parseDetails("wv_pol", RefDynamicPollerConfigAdNetworksDetails.class);
    }

    public final RefDynamicPollerConfigAdNetworksDetails getPollerConfig() {
        return pollerConfig;
    }
}
