package p.haeg.mediation;

import org.json.JSONObject;

/**
 * AppLovin (MAX) native config object (its "native" section of the SDK config); no handler reads a section
 * of it yet.
 */
public final class AppLovinNativeAdapter extends AdConfigBase implements PlayerConfigProvider {
    public AppLovinNativeAdapter(JSONObject config) {
        super(config, "native");
    }
}
