/*
 * Passes the JSON config to AdConfigBase under the "banner" key and has no fields of its own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * InMobi banner config object (its "banner" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class InMobiBannerAdapter2 extends AdConfigBase {
    public InMobiBannerAdapter2(JSONObject config) {
        super(config, "banner");
    }
}
