/*
 * Reads the "banner" section as a GAM_BANNER_JSON config. The constructor parses the "wv" details
 * first and then calls parseConfig, and the getter hands those details back unchanged.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/** GAM banner config object (its "banner" section of the SDK config): where the ad's WebView ("wv") lies. */
public final class GamBannerAdapter2 extends AdNetworkConfig4 {
    /**
     * Assigned once, in the constructor.
     */
    public final RefGenericConfigAdNetworksDetails mraidBannerWebView;

    public GamBannerAdapter2(JSONObject config) {
        super(AdObjectType.GAM_BANNER_JSON, config, "banner");
        mraidBannerWebView = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
        parseConfig();
    }

    public final RefGenericConfigAdNetworksDetails getMraidBannerWebView() {
        return mraidBannerWebView;
    }
}
