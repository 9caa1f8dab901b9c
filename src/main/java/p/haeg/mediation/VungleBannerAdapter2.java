/*
 * Reads only the banner section through AdConfigBase and parses no entries of its own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Vungle banner config object (its "banner" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class VungleBannerAdapter2 extends AdConfigBase {
    public VungleBannerAdapter2(JSONObject config) {
        super(config, "banner");
    }
}
