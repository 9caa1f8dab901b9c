/*
 * Reads four detail sections of an interstitial config, each parsed once in the constructor, and
 * exposes them through final fields and getters. Unlike AdNetworkConfig4, it extends AdConfigBase
 * directly, so it has no tag or WebView details and no parseConfig step.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Yandex interstitial config object (its "interstitial" section of the SDK config): where the ad object in
 * the mediator's ad ("obj"), the ad's string data ("data"), the ad JSON's title, description and image
 * fields ("url") and the ad JSON's assets ("asset") lie.
 */
public final class AdNetworkConfig2 extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails details;
    /**
     * The three string detail fields are parsed by the same call, each with its own key.
     */
    public final RefStringConfigAdNetworksDetails adDataDetails;
    public final RefStringConfigAdNetworksDetails urlDetails;
    public final RefStringConfigAdNetworksDetails assetDetails;

    public AdNetworkConfig2(JSONObject config) {
        super(config, "interstitial");
        // All parsing happens here, in the constructor, and the section name is fixed to
        // "interstitial" through super.
        details = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        adDataDetails = parseDetails("data", RefStringConfigAdNetworksDetails.class);
        urlDetails = parseDetails("url", RefStringConfigAdNetworksDetails.class);
        assetDetails = parseDetails("asset", RefStringConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getDetails() {
        return details;
    }

    public final RefStringConfigAdNetworksDetails adDataDetails() {
        return adDataDetails;
    }

    public final RefStringConfigAdNetworksDetails urlDetails() {
        return urlDetails;
    }

    public final RefStringConfigAdNetworksDetails assetDetails() {
        return assetDetails;
    }
}
