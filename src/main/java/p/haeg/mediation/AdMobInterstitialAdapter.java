package p.haeg.mediation;

import org.json.JSONObject;

/**
 * AdMob interstitial config object (its "interstitial" section of the SDK config); no handler reads a
 * section of it yet.
 */
public final class AdMobInterstitialAdapter extends AdConfigBase implements PlayerConfigProvider {
    public AdMobInterstitialAdapter(JSONObject config) {
        super(config, "interstitial");
    }
}
