/*
 * Adds nothing beyond its constructor: RewardedInterstitialConfig parses the given config, keyed
 * by GAM_REWARDED_INTERSTITIAL_JSON.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * GAM rewarded interstitial config object (its "rewardedinterstitial" section of the SDK config), parsed as
 * RewardedInterstitialConfig parses it, with the reflection key of GAM's ad JSON.
 */
public final class GamRewardedInterstitialAdapter2 extends RewardedInterstitialConfig {
    public GamRewardedInterstitialAdapter2(JSONObject config) {
        super(config, AdObjectType.GAM_REWARDED_INTERSTITIAL_JSON);
    }
}
