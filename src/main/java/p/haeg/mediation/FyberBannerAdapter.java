/*
 * Passes the JSON config to AdConfigBase under the "banner" key and adds no fields of its own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Fyber banner config object (its "banner" section of the SDK config); no handler reads a section of it yet.
 */
public final class FyberBannerAdapter extends AdConfigBase {
    public FyberBannerAdapter(JSONObject config) {
        super(config, "banner");
    }
}
