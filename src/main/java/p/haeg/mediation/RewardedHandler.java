/*
 * Only names the rewarded section; the base class reads every setting from it.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/** The rewarded settings of a mediation (its "rewarded" section of the SDK config). */
public final class RewardedHandler extends AdFormatHandler {
    public RewardedHandler(JSONObject networkConfig) {
        super(networkConfig, "rewarded");
    }
}
