package p.haeg.mediation;

import org.json.JSONObject;

/**
 * AdMob native config object (its "native" section of the SDK config); no handler reads a section of it yet.
 */
public final class AdMobNativeAdapter extends AdConfigBase implements PlayerConfigProvider {
    public AdMobNativeAdapter(JSONObject config) {
        super(config, "native");
    }
}
