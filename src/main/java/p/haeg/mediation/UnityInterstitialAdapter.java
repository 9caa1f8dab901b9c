/*
 * Passes the config's "interstitial" section to AdConfigBase, then parses the "wv" details once
 * into a final field. The getter returns that same field, so a changed config needs a new
 * instance.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Unity Ads interstitial config object (its "interstitial" section of the SDK config): where the ad's
 * WebView ("wv") lies.
 */
public final class UnityInterstitialAdapter extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails adNetworksDetails;

    public UnityInterstitialAdapter(JSONObject config) {
        super(config, "interstitial");
        adNetworksDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getAdNetworksDetails() {
        return adNetworksDetails;
    }
}
