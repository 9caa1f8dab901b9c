/*
 * Both entries are parsed from the "interstitial" section once, in the constructor, and held in
 * final fields. The getters return them as parsed.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Bigo Ads interstitial config object (its "interstitial" section of the SDK config): where the ad object in
 * the mediator's ad ("obj") and the ad's WebView ("wv") lie.
 */
public final class BigoInterstitialConfig extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails interstitialDetails;
    public final RefGenericConfigAdNetworksDetails wvConfig;

    public BigoInterstitialConfig(JSONObject config) {
        // Passes the section name to the base, and the "obj" and "wv" keys are then looked up
        // inside that section.
        super(config, "interstitial");
        interstitialDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        wvConfig = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getInterstitialDetails() {
        return interstitialDetails;
    }

    /**
     * The WebView entry, whose key and depth tell where to look for the ad's WebView.
     */
    public final RefGenericConfigAdNetworksDetails getWvConfig() {
        return wvConfig;
    }
}
