package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AppLovin (MAX) banner config object (its "banner" section of the SDK config): where the MAX ad view
 * ("max_adview") lies.
 */
public final class AppLovinBannerAdapter extends AdConfigBase implements PlayerConfigProvider {
    public final RefGenericConfigAdNetworksDetails adViewDetails;

    public AppLovinBannerAdapter(JSONObject config) {
        super(config, "banner");
        adViewDetails = parseDetails("max_adview", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getAdViewDetails() {
        return adViewDetails;
    }
}
