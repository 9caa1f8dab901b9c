/*
 * Reads only the rewarded section of the config through AdConfigBase and adds no fields.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Meson rewarded config object (its "rewarded" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class MesonRewardedAdapter extends AdConfigBase {
    public MesonRewardedAdapter(JSONObject config) {
        super(config, "rewarded");
    }
}
