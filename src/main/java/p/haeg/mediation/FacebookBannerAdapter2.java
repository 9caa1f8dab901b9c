/*
 * Reads the banner section of the Meta config through AdConfigBase and parses its "obj" entry into
 * ad network details.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Meta (Facebook) banner config object (its "banner" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") lies.
 */
public final class FacebookBannerAdapter2 extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails adNetworkDetails;

    public FacebookBannerAdapter2(JSONObject config) {
        super(config, "banner");
        // Parsed once, in the constructor; the field is final, so it never reflects a later
        // config.
        adNetworkDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getAdNetworkDetails() {
        return adNetworkDetails;
    }
}
