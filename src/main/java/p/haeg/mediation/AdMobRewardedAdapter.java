package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AdMob rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") lies.
 */
public final class AdMobRewardedAdapter extends AdConfigBase implements PlayerConfigProvider {
    public final RefGenericConfigAdNetworksDetails rewardedObjectDetails;

    public AdMobRewardedAdapter(JSONObject config) {
        super(config, "rewarded");
        rewardedObjectDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails rewardedObjectDetails() {
        return rewardedObjectDetails;
    }
}
