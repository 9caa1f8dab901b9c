/*
 * Only names the section; every read of it is left to AdConfigBase.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * InMobi rewarded config object (its "rewarded" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class InMobiRewardedAdapter extends AdConfigBase {
    public InMobiRewardedAdapter(JSONObject config) {
        super(config, "rewarded");
    }
}
