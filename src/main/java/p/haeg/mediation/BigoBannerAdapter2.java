/*
 * Both entries are parsed once, in the constructor, and kept in final fields.
 * BigoBannerAdapterHelper fetches this object from AdapterManager and hands it to
 * BigoInterstitialHandler, which parses its "data" entry on its own.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Bigo Ads banner config object (its "banner" section of the SDK config): where the mediator adapter's
 * object ("m_obj") and the ad object in the mediator's ad ("obj") lie.
 */
public final class BigoBannerAdapter2 extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails mediatorDetails;
    public final RefGenericConfigAdNetworksDetails bannerDetails;

    public BigoBannerAdapter2(JSONObject config) {
        // Passes the section name to the base, and the two keys below are read inside that
        // section.
        super(config, "banner");
        mediatorDetails = parseDetails("m_obj", RefGenericConfigAdNetworksDetails.class);
        bannerDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getMediatorDetails() {
        return mediatorDetails;
    }

    public final RefGenericConfigAdNetworksDetails getBannerDetails() {
        return bannerDetails;
    }
}
