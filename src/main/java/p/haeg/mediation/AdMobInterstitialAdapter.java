/*
 * Holds AdMob interstitial configuration. The constructor parses the "obj" details into
 * configDetails and then lets parseConfig fill the tag and WebView details.
 * AdMobInterstitialAdapter2 reads configDetails' md as its search depth for the ad.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AdMob interstitial config object (its "interstitial" section of the SDK config): where the ad object in the
 * mediator's ad ("obj"), its markup ("tag") and its WebView ("wv") lie.
 */
public final class AdMobInterstitialAdapter extends AdNetworkConfig4 {
    public final RefGenericConfigAdNetworksDetails configDetails;

    public AdMobInterstitialAdapter(JSONObject config) {
        super(AdObjectType.UNCACHEABLE, config, "interstitial");
        // Parsed once here, before parseConfig runs; the field is final, so getConfigDetails
        // returns this same instance every time.
        configDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        parseConfig();
    }

    public final RefGenericConfigAdNetworksDetails getConfigDetails() {
        return configDetails;
    }
}
