package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AppLovin (MAX) interstitial config object (its "interstitial" section of the SDK config): where the ad's
 * event-tracking object ("trk"), the ad's activity ("act") and the ad's WebView ("wv") lie.
 */
public final class AppLovinInterstitialAdapter extends AdConfigBase implements PlayerConfigProvider {
    public final RefGenericConfigAdNetworksDetails eventTrackingConfig;
    public final RefGenericConfigAdNetworksDetails activityConfig;
    public final RefGenericConfigAdNetworksDetails webViewConfig;

    public AppLovinInterstitialAdapter(JSONObject config) {
        super(config, "interstitial");
        eventTrackingConfig = parseDetails("trk", RefGenericConfigAdNetworksDetails.class);
        activityConfig = parseDetails("act", RefGenericConfigAdNetworksDetails.class);
        webViewConfig = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getEventTrackingConfig() {
        return eventTrackingConfig;
    }

    public final RefGenericConfigAdNetworksDetails getActivityConfig() {
        return activityConfig;
    }

    public final RefGenericConfigAdNetworksDetails getWebViewConfig() {
        return webViewConfig;
    }
}
