/*
 * Reads the rewarded section through AdConfigBase and parses one poller details entry from it in
 * the constructor. The field is fixed afterwards and is read through its getter.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Vungle rewarded config object (its "rewarded" section of the SDK config): where the poller that waits for
 * the ad's WebView ("wv_pol") lies.
 */
public final class VungleAdapterConfig extends AdConfigBase {
    public final RefDynamicPollerConfigAdNetworksDetails dynamicPollerDetails;

    public VungleAdapterConfig(JSONObject config) {
        super(config, "rewarded");
        dynamicPollerDetails = parseDetails("wv_pol", RefDynamicPollerConfigAdNetworksDetails.class);
    }

    public final RefDynamicPollerConfigAdNetworksDetails getDynamicPollerDetails() {
        return dynamicPollerDetails;
    }
}
