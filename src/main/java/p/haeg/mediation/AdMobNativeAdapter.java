/*
 * Configuration for AdMob native ads, built from the "native" section with the ADMOB_NATIVE_JSON
 * reflection key, with parseConfig run inside the constructor.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * AdMob native config object (its "native" section of the SDK config): how deep the native ad and its JSON lie
 * in the mediator's ad ("tag").
 */
public final class AdMobNativeAdapter extends AdNetworkConfig4 {
    public AdMobNativeAdapter(JSONObject config) {
        super(AdObjectType.ADMOB_NATIVE_JSON, config, "native");
        parseConfig();
    }
}
