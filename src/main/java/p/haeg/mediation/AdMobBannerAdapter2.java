package p.haeg.mediation;

import org.json.JSONObject;

/**
 * AdMob banner config object (its "banner" section of the SDK config); no handler reads a section of it yet.
 */
public final class AdMobBannerAdapter2 extends AdConfigBase implements PlayerConfigProvider {
    public AdMobBannerAdapter2(JSONObject config) {
        super(config, "banner");
    }
}
