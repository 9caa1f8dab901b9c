/*
 * Passes the JSON config to AdConfigBase under the "interstitial" key and declares no fields of
 * its own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Fyber interstitial config object (its "interstitial" section of the SDK config); no handler reads a
 * section of it yet.
 */
public final class FyberInterstitialAdapter2 extends AdConfigBase {
    public FyberInterstitialAdapter2(JSONObject config) {
        super(config, "interstitial");
    }
}
