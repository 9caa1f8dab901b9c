/*
 * Parses the interstitial section of the AppLovin config into four detail objects once, in the
 * constructor. AppLovinInterstitialFactory fetches it through AdapterManager and uses its "tag"
 * JSON details to find the ad's response JSON; as a PlayerConfigProvider it can also hand
 * BaseAdPlayer a player config.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AppLovin (MAX) interstitial config object (its "interstitial" section of the SDK config): where the ad's
 * event-tracking object ("trk": the field it keeps the loaded ad in, "key"), the ad's JSON ("tag"), the ad's
 * activity ("act") and the ad's WebView ("wv") lie.
 */
public final class AppLovinInterstitialAdapter extends AdConfigBase implements PlayerConfigProvider {
    public final RefStringConfigAdNetworksDetails eventTrackingConfig;
    public final RefJsonConfigAdNetworksDetails adJsonConfig;
    public final RefGenericConfigAdNetworksDetails activityConfig;
    public final RefGenericConfigAdNetworksDetails webViewConfig;

    /**
     * Each key yields a different kind of detail: string details for "trk", JSON details for
     * "tag", and generic details for "act" and "wv". None is parsed again after construction.
     */
    public AppLovinInterstitialAdapter(JSONObject config) {
        super(config, "interstitial");
        eventTrackingConfig = parseDetails("trk", RefStringConfigAdNetworksDetails.class);
        adJsonConfig = parseDetails("tag", RefJsonConfigAdNetworksDetails.class);
        activityConfig = parseDetails("act", RefGenericConfigAdNetworksDetails.class);
        webViewConfig = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefStringConfigAdNetworksDetails getEventTrackingConfig() {
        return eventTrackingConfig;
    }

    public final RefJsonConfigAdNetworksDetails getAdJsonConfig() {
        return adJsonConfig;
    }

    public final RefGenericConfigAdNetworksDetails getActivityConfig() {
        return activityConfig;
    }

    public final RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }
}
