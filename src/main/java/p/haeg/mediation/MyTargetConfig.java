package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * myTarget rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") lies.
 */
public final class MyTargetConfig extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails rewardedDetails;

    public MyTargetConfig(JSONObject config) {
        super(config, "rewarded");
        rewardedDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getRewardedDetails() {
        return rewardedDetails;
    }
}
