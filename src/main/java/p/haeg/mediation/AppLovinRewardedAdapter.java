/*
 * Parses the rewarded section of the AppLovin config into six detail objects once, in the
 * constructor, and exposes each as a public final field and a getter. ApplovinRewardedHandler
 * fetches it through AdapterManager for APPLOVIN and REWARDED and uses its "tag" JSON details to
 * find the ad's response JSON. Being a PlayerConfigProvider, it can also hand BaseAdPlayer a
 * player config.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefJsonConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AppLovin (MAX) rewarded config object (its "rewarded" section of the SDK config): where the ad's
 * event-tracking object ("trk": the field it keeps the loaded ad in, "key"), the ad's JSON ("tag"), the ad's
 * activity ("act"), the ad's WebView ("wv"), the poller that waits for the ad's activity ("adpc"), and the
 * serving network's MAX adapter in a MAX ad (and the reward in that adapter: "m_obj") lie.
 */
public final class AppLovinRewardedAdapter extends AdConfigBase implements PlayerConfigProvider {
    public final RefStringConfigAdNetworksDetails trackingConfig;
    public final RefJsonConfigAdNetworksDetails adJsonConfig;
    public final RefGenericConfigAdNetworksDetails activityMdConfig;
    public final RefGenericConfigAdNetworksDetails webViewMdConfig;
    public final RefDynamicPollerConfigAdNetworksDetails pollerConfig;
    public final RefGenericConfigAdNetworksDetails mediatorObjectConfig;

    /**
     * Four kinds of detail are read: string details for "trk", JSON details for "tag",
     * dynamic-poller details for "adpc", and generic details for "act", "wv" and "m_obj". None is
     * parsed again after construction, so the getters always return the same objects.
     */
    public AppLovinRewardedAdapter(JSONObject config) {
        super(config, "rewarded");
        trackingConfig = parseDetails("trk", RefStringConfigAdNetworksDetails.class);
        adJsonConfig = parseDetails("tag", RefJsonConfigAdNetworksDetails.class);
        activityMdConfig = parseDetails("act", RefGenericConfigAdNetworksDetails.class);
        webViewMdConfig = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
        pollerConfig = parseDetails("adpc", RefDynamicPollerConfigAdNetworksDetails.class);
        mediatorObjectConfig = parseDetails("m_obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefStringConfigAdNetworksDetails getTrackingConfig() {
        return trackingConfig;
    }

    public final RefJsonConfigAdNetworksDetails getAdJsonConfig() {
        return adJsonConfig;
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

    public final RefGenericConfigAdNetworksDetails getMediatorObjectConfig() {
        return mediatorObjectConfig;
    }
}
