package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Moloco rewarded config object (its "rewarded" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class MolocoConfig extends AdConfigBase {
    public MolocoConfig(JSONObject config) {
        super(config, "rewarded");
    }
}
