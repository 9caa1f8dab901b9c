/*
 * Adds the rewarded ad's "wv" section to the shared Pangle sections. parse runs from the base
 * constructor, so the field is set by the time construction ends.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Pangle rewarded config object (its "rewarded" section of the SDK config): where the ad's WebView ("wv")
 * lies.
 */
public final class PangleRewardedAdapter2 extends PangleRewardedObjects {
    /**
     * Declared without an initializer so that the value parse sets during base construction
     * survives.
     */
    public RefGenericConfigAdNetworksDetails rewardedDetails;

    public PangleRewardedAdapter2(JSONObject config) {
        super(config, "rewarded");
    }

    @Override
    public void parse() {
        // Keeps the shared sections parsed.
        super.parse();
        rewardedDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails rewardedDetails() {
        return rewardedDetails;
    }
}
