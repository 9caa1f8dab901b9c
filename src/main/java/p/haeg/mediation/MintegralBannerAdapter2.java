/*
 * Reads only the banner section of the given config through AdConfigBase and adds no fields of its
 * own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Mintegral banner config object (its "banner" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class MintegralBannerAdapter2 extends AdConfigBase {
    public MintegralBannerAdapter2(JSONObject config) {
        super(config, "banner");
    }
}
