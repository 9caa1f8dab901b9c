/*
 * Reads the "interstitial" section through AdConfigBase and parses its "wv", "obj" and "m_obj"
 * entries once, in the constructor, into final fields that the getters return unchanged.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * InMobi interstitial config object (its "interstitial" section of the SDK config): where the ad's WebView
 * ("wv"), the ad object in the mediator's ad ("obj") and the mediator adapter's object ("m_obj") lie.
 */
public final class InMobiAdapter extends AdConfigBase {
    /**
     * Parsed from the "wv" entry.
     */
    public final RefGenericConfigAdNetworksDetails adNetworkConfig;
    public final RefGenericConfigAdNetworksDetails obj;
    /**
     * Parsed from the "m_obj" entry.
     */
    public final RefGenericConfigAdNetworksDetails middleObj;

    public InMobiAdapter(JSONObject config) {
        super(config, "interstitial");
        adNetworkConfig = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
        obj = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        middleObj = parseDetails("m_obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getAdNetworkConfig() {
        return adNetworkConfig;
    }

    public final RefGenericConfigAdNetworksDetails getObj() {
        return obj;
    }

    public final RefGenericConfigAdNetworksDetails getMiddleObj() {
        return middleObj;
    }
}
