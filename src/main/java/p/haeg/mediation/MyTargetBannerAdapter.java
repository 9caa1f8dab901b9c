/*
 * Parses the reflection path to the myTarget banner ad object from the "banner" section of the
 * config JSON, once in the constructor, and exposes it read-only through adConfig().
 */
package p.haeg.mediation;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

import org.json.JSONObject;

/**
 * myTarget banner config object (its "banner" section of the SDK config): where the ad object in the
 * mediator's ad ("obj") lies.
 */
public final class MyTargetBannerAdapter extends AdConfigBase {
    public final RefGenericConfigAdNetworksDetails adConfig;

    public MyTargetBannerAdapter(JSONObject config) {
        super(config, "banner");
        adConfig = parseDetails("obj", RefGenericConfigAdNetworksDetails.class);
    }

    public final RefGenericConfigAdNetworksDetails adConfig() {
        return adConfig;
    }
}
