/*
 * Parses the interstitial section's two details once, at construction, into final fields that the
 * getters return unchanged. Every reader therefore shares the same parsed objects, and a new
 * config needs a new instance. The WebView and the dialog are looked up separately, each through
 * its own details.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Prebid interstitial config object (its "interstitial" section of the SDK config): where the ad's WebView
 * ("wv") and the ad's dialog ("dlg") lie.
 */
public final class PrebidInterstitialConfig extends AdConfigBase implements PlayerConfigProvider {
    public final RefGenericConfigAdNetworksDetails mraidWebView;
    public final RefGenericConfigAdNetworksDetails mraidDialog;

    public PrebidInterstitialConfig(JSONObject config) {
        super(config, "interstitial");
        mraidWebView = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
        mraidDialog = parseDetails("dlg", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getMraidWebView() {
        return mraidWebView;
    }

    public final RefGenericConfigAdNetworksDetails getMraidDialog() {
        return mraidDialog;
    }
}
