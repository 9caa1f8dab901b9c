/*
 * The three entries are parsed once, in the constructor, from the "native" section and kept in
 * final fields, which the getters return unchanged. "data" uses the string details type, with a
 * key and a depth for a string value. "obj" and "l_page" use the generic details type.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Bigo Ads native config object (its "native" section of the SDK config): where the ad object in the
 * mediator's ad ("obj"), the ad's string data ("data") and the ad's landing page ("l_page") lie.
 */
public final class BigoNativeAdConfig extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails configDetails;
    public final RefStringConfigAdNetworksDetails dataConfig;
    public final RefGenericConfigAdNetworksDetails genericConfig;

    public BigoNativeAdConfig(JSONObject config) {
        // Passes the section name to the base, and the three keys below are read inside that
        // section.
        super(config, "native");
        configDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        dataConfig = parseDetails("data", RefStringConfigAdNetworksDetails.class);
        genericConfig = parseDetails("l_page", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getConfigDetails() {
        return configDetails;
    }

    public final RefStringConfigAdNetworksDetails getDataConfig() {
        return dataConfig;
    }

    public final RefGenericConfigAdNetworksDetails getGenericConfig() {
        return genericConfig;
    }
}
