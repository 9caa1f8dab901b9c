/*
 * Reads the interstitial section of the given config through AdConfigBase and parses three entries
 * from it once, in the constructor. Each result goes into a final field, so the instance never
 * changes and a newer config needs a new instance. The getters only return those fields.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Mintegral interstitial config object (its "interstitial" section of the SDK config): where the ad object
 * in the mediator's ad ("obj"), the force-close data ("fc") and the ad's WebView ("wv") lie.
 */
public final class MintegralAdConfig extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails interstitialVideoDetails;
    public final RefStringConfigAdNetworksDetails forceCloseDetails;
    public final RefGenericConfigAdNetworksDetails jsonWebViewDetails;

    public MintegralAdConfig(JSONObject config) {
        super(config, "interstitial");
        // Each key is parsed into the details class given with it: obj and wv into the generic
        // kind, fc into the string kind.
        interstitialVideoDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        forceCloseDetails = parseDetails("fc", RefStringConfigAdNetworksDetails.class);
        jsonWebViewDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getInterstitialVideoDetails() {
        return interstitialVideoDetails;
    }

    public final RefStringConfigAdNetworksDetails getForceCloseDetails() {
        return forceCloseDetails;
    }

    public final RefGenericConfigAdNetworksDetails getJsonWebViewDetails() {
        return jsonWebViewDetails;
    }
}
