/*
 * Passes the config to AdNetworkConfig4 as GAM_NATIVE_JSON under the "native" key, then runs
 * parseConfig; it keeps no fields of its own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * GAM native config object (its "native" section of the SDK config): how deep the native ad and its JSON lie in
 * the mediator's ad ("tag").
 */
public final class GamNativeAdapter extends AdNetworkConfig4 {
    public GamNativeAdapter(JSONObject config) {
        super(AdObjectType.GAM_NATIVE_JSON, config, "native");
        parseConfig();
    }
}
