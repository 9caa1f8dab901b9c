/*
 * Binds the base format handler to the "banner" section of the given network config.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/** The banner settings of a mediation (its "banner" section of the SDK config). */
public final class BannerHandler extends AdFormatHandler {
    public BannerHandler(JSONObject networkConfig) {
        super(networkConfig, "banner");
    }
}
