/*
 * Reads the rewarded section of the given config through AdConfigBase and parses its obj and wv
 * entries once, in the constructor, into final fields that the getters only return.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Mintegral rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") and the ad's WebView ("wv") lie.
 */
public final class MintegralRewardedAdapter2 extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails adNetworkDetails;
    public final RefGenericConfigAdNetworksDetails playerConfig;

    public MintegralRewardedAdapter2(JSONObject config) {
        super(config, "rewarded");
        adNetworkDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        // Holds the parsed wv entry; both entries are parsed into the generic details class.
        playerConfig = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getAdNetworkDetails() {
        return adNetworkDetails;
    }

    public final RefGenericConfigAdNetworksDetails getPlayerConfig() {
        return playerConfig;
    }
}
