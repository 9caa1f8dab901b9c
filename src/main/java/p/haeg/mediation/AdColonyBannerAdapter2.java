/*
 * Passes its JSON config and the banner key to AdConfigBase and parses no details of its own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * AdColony banner config object (its "banner" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class AdColonyBannerAdapter2 extends AdConfigBase {
    public AdColonyBannerAdapter2(JSONObject config) {
        super(config, "banner");
    }
}
