/*
 * Configuration for AdMob rewarded interstitials; all parsing is left to
 * RewardedInterstitialConfig, and this class supplies only the ADMOB_REWARDED_INTERSTITIAL_JSON
 * reflection key.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * AdMob rewarded interstitial config object (its "rewardedinterstitial" section of the SDK config), parsed
 * as RewardedInterstitialConfig parses it, with the reflection key of AdMob's ad JSON.
 */
public final class AdMobRewardedInterstitialAdapter extends RewardedInterstitialConfig {
    public AdMobRewardedInterstitialAdapter(JSONObject config) {
        super(config, AdObjectType.ADMOB_REWARDED_INTERSTITIAL_JSON);
    }
}
