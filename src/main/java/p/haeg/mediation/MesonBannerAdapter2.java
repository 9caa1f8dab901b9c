/*
 * Reads only the banner section of the given config through AdConfigBase and adds no fields of its
 * own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Meson banner config object (its "banner" section of the SDK config); no handler reads a section of it yet.
 */
public final class MesonBannerAdapter2 extends AdConfigBase {
    public MesonBannerAdapter2(JSONObject config) {
        super(config, "banner");
    }
}
