/*
 * Parses the rewarded section's "wv" and "dlg" details once, at construction, into final fields.
 * The getters return those same objects, so every reader shares one parse. A changed config takes
 * a new instance, since nothing here reparses it.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Prebid rewarded config object (its "rewarded" section of the SDK config): where the ad's WebView ("wv")
 * and the ad's dialog ("dlg") lie.
 */
public final class PrebidRewardedAdapter extends AdConfigBase implements PlayerConfigProvider {
    public final RefGenericConfigAdNetworksDetails webViewDetails;
    public final RefGenericConfigAdNetworksDetails dialogDetails;

    public PrebidRewardedAdapter(JSONObject config) {
        super(config, "rewarded");
        webViewDetails = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
        dialogDetails = parseDetails("dlg", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getWebViewDetails() {
        return webViewDetails;
    }

    public final RefGenericConfigAdNetworksDetails getDialogDetails() {
        return dialogDetails;
    }
}
