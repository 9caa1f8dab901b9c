/*
 * Reads the "interstitial" section as a GAM_INTERSTITIAL_JSON config. The "obj" details are parsed
 * into configDetails before parseConfig runs, and getConfigDetails returns that field.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * GAM interstitial config object (its "interstitial" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") lies.
 */
public final class GamInterstitialAdapter2 extends AdNetworkConfig4 {
    /**
     * Set once in the constructor and never changed, so every getter call returns the same
     * details.
     */
    public final RefGenericConfigAdNetworksDetails configDetails;

    public GamInterstitialAdapter2(JSONObject config) {
        super(AdObjectType.GAM_INTERSTITIAL_JSON, config, "interstitial");
        configDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        parseConfig();
    }

    public final RefGenericConfigAdNetworksDetails getConfigDetails() {
        return configDetails;
    }
}
