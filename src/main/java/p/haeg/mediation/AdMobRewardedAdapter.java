/*
 * Holds AdMob rewarded configuration. The "obj" details are parsed into rewardedObjectDetails
 * before parseConfig fills the tag and WebView details, the same order AdMobInterstitialAdapter
 * keeps.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AdMob rewarded config object (its "rewarded" section of the SDK config): where the ad object in the
 * mediator's ad ("obj"), its markup ("tag") and its WebView ("wv") lie.
 */
public final class AdMobRewardedAdapter extends AdNetworkConfig4 {
    public final RefGenericConfigAdNetworksDetails rewardedObjectDetails;

    public AdMobRewardedAdapter(JSONObject config) {
        super(AdObjectType.UNCACHEABLE, config, "rewarded");
        rewardedObjectDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        parseConfig();
    }

    /**
     * Returns the details parsed once in the constructor.
     */
    public final RefGenericConfigAdNetworksDetails rewardedObjectDetails() {
        return rewardedObjectDetails;
    }
}
