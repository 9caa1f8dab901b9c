/*
 * Each detail is parsed once in the constructor from the interstitial section and kept in a final
 * field; the getters return those same objects.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * AdColony interstitial config object (its "interstitial" section of the SDK config): where the ad object in
 * the mediator's ad ("obj"), the poller that waits for the ad's WebView ("wv_pol") and the ad's WebView ("wv")
 * lie.
 */
public final class AdColonyInterstitialAdapter extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails ad;
    public final RefDynamicPollerConfigAdNetworksDetails dynamicPoller;
    public final RefGenericConfigAdNetworksDetails wv;

    public AdColonyInterstitialAdapter(JSONObject config) {
        super(config, "interstitial");
        // The interstitial handler reads md of this detail to find the AdColonyInterstitial in the
        // shown ad, and md of wv to find that interstitial's WebView.
        ad = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
        // The handler takes the poll's initial delay, timeout and delay multiplier from this
        // detail.
        dynamicPoller = parseDetails("wv_pol", RefDynamicPollerConfigAdNetworksDetails.class);
        wv = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getAd() {
        return ad;
    }

    public final RefDynamicPollerConfigAdNetworksDetails getDynamicPoller() {
        return dynamicPoller;
    }

    public final RefGenericConfigAdNetworksDetails getWv() {
        return wv;
    }
}
