package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AppLovin (MAX) rewarded config object (its "rewarded" section of the SDK config): where the ad's
 * event-tracking object ("trk"), the ad's activity ("act"), the ad's WebView ("wv") and the poller that
 * waits for the ad's activity ("adpc") lie.
 */
public final class AppLovinRewardedAdapter extends AdConfigBase implements PlayerConfigProvider {
    public final RefGenericConfigAdNetworksDetails trackingConfig;
    public final RefGenericConfigAdNetworksDetails activityMdConfig;
    public final RefGenericConfigAdNetworksDetails webViewMdConfig;
    public final RefDynamicPollerConfigAdNetworksDetails pollerConfig;

    public AppLovinRewardedAdapter(JSONObject config) {
        super(config, "rewarded");
        trackingConfig = parseDetails("trk", RefGenericConfigAdNetworksDetails.class);
        activityMdConfig = parseDetails("act", RefGenericConfigAdNetworksDetails.class);
        webViewMdConfig = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
        pollerConfig = parseDetails("adpc", RefDynamicPollerConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getTrackingConfig() {
        return trackingConfig;
    }

    public final RefGenericConfigAdNetworksDetails getActivityMdConfig() {
        return activityMdConfig;
    }

    public final RefGenericConfigAdNetworksDetails getWebViewMdConfig() {
        return webViewMdConfig;
    }

    public final RefDynamicPollerConfigAdNetworksDetails getPollerConfig() {
        return pollerConfig;
    }
}
