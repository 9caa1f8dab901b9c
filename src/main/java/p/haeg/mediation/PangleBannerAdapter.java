/*
 * Binds Pangle's banner config to its "banner" section, which has only the sections the shared
 * base parses.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Pangle banner config object (its "banner" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class PangleBannerAdapter extends PangleRewardedObjects {
    public PangleBannerAdapter(JSONObject config) {
        super(config, "banner");
    }
}
