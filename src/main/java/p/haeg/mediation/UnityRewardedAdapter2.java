/*
 * The constructor passes the "rewarded" section to AdConfigBase and parses its "wv" details once
 * into a final field, so a changed config needs a new instance.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Unity Ads rewarded config object (its "rewarded" section of the SDK config): where the ad's WebView ("wv")
 * lies.
 */
public final class UnityRewardedAdapter2 extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails mdConfig;

    public UnityRewardedAdapter2(JSONObject config) {
        super(config, "rewarded");
        mdConfig = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getMdConfig() {
        return mdConfig;
    }
}
