package p.haeg.mediation;

import org.json.JSONObject;

/**
 * AdColony interstitial config object (its "interstitial" section of the SDK config); no handler reads a
 * section of it yet.
 */
public final class AdColonyInterstitialAdapter extends AdConfigBase {
    public AdColonyInterstitialAdapter(JSONObject config) {
        super(config, "interstitial");
    }
}
