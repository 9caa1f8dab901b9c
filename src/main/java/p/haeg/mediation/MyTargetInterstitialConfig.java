/*
 * Parses the myTarget "interstitial" config section into three parts: a path to the ad object, the
 * poller settings for the ad's WebView, and a path to the WebView itself. Unlike the rewarded
 * config, it gives AdConfig2 users the WebView path, not the ad-object path, as its reflection
 * details.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * myTarget interstitial config object (its "interstitial" section of the SDK config): where the ad object in
 * the mediator's ad ("obj"), the poller that waits for the ad's WebView ("wv_pol") and the ad's WebView
 * ("wv") lie.
 */
public final class MyTargetInterstitialConfig extends AdConfigBase implements AdConfig2 {
    public final RefGenericConfigAdNetworksDetails interstitialObjectDetails;
    public final RefDynamicPollerConfigAdNetworksDetails dynamicPollerDetails;
    public final RefGenericConfigAdNetworksDetails genericDetails;

    public MyTargetInterstitialConfig(JSONObject config) {
        super(config, "interstitial");
        interstitialObjectDetails = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        // getDynamicPollerDetails also fulfils the AdConfig2 method, though it carries no
        // @Override.
        dynamicPollerDetails = parseDetails("wv_pol", RefDynamicPollerConfigAdNetworksDetails.class);
        // Returned by both getGenericDetails and getReflectionDetails, so the muter and any other
        // reader use the same WebView path.
        genericDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails interstitialObjectDetails() {
        return interstitialObjectDetails;
    }

    public final RefDynamicPollerConfigAdNetworksDetails getDynamicPollerDetails() {
        return dynamicPollerDetails;
    }

    public final RefGenericConfigAdNetworksDetails getGenericDetails() {
        return genericDetails;
    }

    /** The ExoPlayer muter searches the ad as deep as its WebView ("wv"). */
    @Override
    public RefGenericConfigAdNetworksDetails getReflectionDetails() {
        return genericDetails;
    }
}
