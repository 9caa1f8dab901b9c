/*
 * Reads the "rewarded" section as a GAM_REWARDED_JSON config. The "obj" details are parsed into
 * rewardedAdDetails, then parseConfig runs, and the getter returns that field.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * GAM rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") lies.
 */
public final class GamRewardedConfig extends AdNetworkConfig4 {
    /**
     * Final and set once during construction, so the getter always returns the same object.
     */
    public final RefGenericConfigAdNetworksDetails rewardedAdDetails;

    public GamRewardedConfig(JSONObject config) {
        super(AdObjectType.GAM_REWARDED_JSON, config, "rewarded");
        rewardedAdDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        parseConfig();
    }

    public final RefGenericConfigAdNetworksDetails getRewardedAdDetails() {
        return rewardedAdDetails;
    }
}
