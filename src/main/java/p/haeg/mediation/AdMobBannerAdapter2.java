/*
 * Configuration for AdMob banners, built from the "banner" section with the uncacheable reflection
 * key, with the tag and WebView details filled by parseConfig inside the constructor.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * AdMob banner config object (its "banner" section of the SDK config): where the ad's markup ("tag") and its
 * WebView ("wv") lie in the banner.
 */
public final class AdMobBannerAdapter2 extends AdNetworkConfig4 {
    public AdMobBannerAdapter2(JSONObject config) {
        super(AdObjectType.UNCACHEABLE, config, "banner");
        parseConfig();
    }
}
