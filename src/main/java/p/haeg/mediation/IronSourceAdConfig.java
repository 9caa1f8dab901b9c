/*
 * The "wv" details are parsed once, in the constructor, from the section super selects; the getter
 * returns that same object every time.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * IronSource interstitial config object (its "interstitial" section of the SDK config): where the ad's
 * WebView ("wv") lies.
 */
public final class IronSourceAdConfig extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails jsonWebViewDetails;

    public IronSourceAdConfig(JSONObject config) {
        super(config, "interstitial");
        jsonWebViewDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getJsonWebViewDetails() {
        return jsonWebViewDetails;
    }
}
