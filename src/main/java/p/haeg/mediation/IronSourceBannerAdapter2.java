/*
 * Only names the banner section; AdConfigBase does all the reading, and no field is parsed from it
 * here.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * IronSource banner config object (its "banner" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class IronSourceBannerAdapter2 extends AdConfigBase {
    public IronSourceBannerAdapter2(JSONObject config) {
        super(config, "banner");
    }
}
