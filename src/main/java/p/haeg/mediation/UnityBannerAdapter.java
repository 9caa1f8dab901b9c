/*
 * Passes the whole config and the section name "banner" to AdConfigBase, and parses no details of
 * its own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Unity Ads banner config object (its "banner" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class UnityBannerAdapter extends AdConfigBase {
    public UnityBannerAdapter(JSONObject config) {
        super(config, "banner");
    }
}
