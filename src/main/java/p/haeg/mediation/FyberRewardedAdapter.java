/*
 * Reads the "rewarded" section through AdConfigBase and parses its "wv" entry once, in the
 * constructor, into metaData, which the getter returns unchanged.
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * Fyber rewarded config object (its "rewarded" section of the SDK config): where the ad's WebView ("wv")
 * lies.
 */
public final class FyberRewardedAdapter extends AdConfigBase {
    /**
     * Final and set only in the constructor, so every getMetaData call returns the same object.
     */
    public final RefGenericConfigAdNetworksDetails metaData;

    public FyberRewardedAdapter(JSONObject config) {
        super(config, "rewarded");
        metaData = parseDetails("wv", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails getMetaData() {
        return metaData;
    }
}
