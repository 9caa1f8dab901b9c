/*
 * Parses the myTarget "rewarded" config section once, in the constructor, into two parts: a path
 * to the ad object and the settings of the poller. Through AdConfig2 it gives the ExoPlayer muter
 * the poller settings and, as its reflection details, that same ad-object path. The muter's search
 * depth is therefore the ad object's depth.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * myTarget rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") lies, and the poller that waits for the ad's ExoPlayer ("epdpc"), which the ExoPlayer muter
 * then searches as deep as the ad object.
 */
public final class MyTargetConfig extends AdConfigBase implements AdConfig2 {
    public final RefGenericConfigAdNetworksDetails rewardedDetails;
    public final RefDynamicPollerConfigAdNetworksDetails dynamicPollerDetails;

    public MyTargetConfig(JSONObject config) {
        super(config, "rewarded");
        rewardedDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        dynamicPollerDetails = parseDetails("epdpc", RefDynamicPollerConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getRewardedDetails() {
        return rewardedDetails;
    }

    @Override
    public RefDynamicPollerConfigAdNetworksDetails getDynamicPollerDetails() {
        return dynamicPollerDetails;
    }

    @Override
    public RefGenericConfigAdNetworksDetails getReflectionDetails() {
        // The same object as getRewardedDetails returns, so both searches share one key and depth.
        return rewardedDetails;
    }
}
