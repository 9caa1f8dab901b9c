/*
 * Adds the interstitial's own "obj" and "wv" sections to the shared Pangle sections. They are all
 * parsed when the base constructor calls parse.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Pangle interstitial config object (its "interstitial" section of the SDK config): where the ad object in
 * the mediator's ad ("obj") and the ad's WebView ("wv") lie.
 */
public final class PangleInterstitialConfig extends PangleRewardedObjects {
    /**
     * Declared without initializers, so the values parse sets from within the base constructor are
     * not overwritten once this class's constructor runs.
     */
    public RefGenericConfigAdNetworksDetails interstitialAdDetails;
    public RefGenericConfigAdNetworksDetails refDetails;

    public PangleInterstitialConfig(JSONObject config) {
        super(config, "interstitial");
    }

    @Override
    public void parse() {
        // Keeps the shared sections; without this call max_obj, google_obj and data would stay
        // null.
        super.parse();
        interstitialAdDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        refDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getInterstitialAdDetails() {
        return interstitialAdDetails;
    }

    public final RefGenericConfigAdNetworksDetails getRefDetails() {
        return refDetails;
    }
}
