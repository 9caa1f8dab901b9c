/*
 * Parses the banner section of the AppLovin config into three detail objects once, at
 * construction, and exposes each as a public final field and a getter. Two are generic details,
 * one holds JSON details for the ad's response. Being a PlayerConfigProvider, it can also hand
 * BaseAdPlayer a player config when AdapterManager returns it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AppLovin (MAX) banner config object (its "banner" section of the SDK config): where the AppLovin ad view
 * lies in the MAX ad view ("max_adview"), and the ad's JSON ("tag") and WebView ("wv") in the AppLovin one.
 */
public final class AppLovinBannerAdapter extends AdConfigBase implements PlayerConfigProvider {
    public final RefGenericConfigAdNetworksDetails adViewDetails;
    public final RefJsonConfigAdNetworksDetails adJsonConfig;
    public final RefGenericConfigAdNetworksDetails webViewDetails;

    /**
     * All three are parsed eagerly here, so the fields stay fixed for the object's life.
     */
    public AppLovinBannerAdapter(JSONObject config) {
        super(config, "banner");
        adViewDetails = parseDetails("max_adview", RefGenericConfigAdNetworksDetails.class);
        adJsonConfig = parseDetails("tag", RefJsonConfigAdNetworksDetails.class);
        webViewDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getAdViewDetails() {
        return adViewDetails;
    }

    public final RefJsonConfigAdNetworksDetails getAdJsonConfig() {
        return adJsonConfig;
    }

    public final RefGenericConfigAdNetworksDetails getWebViewDetails() {
        return webViewDetails;
    }
}
