/*
 * Reads only the interstitial section of the given config through AdConfigBase and adds no fields
 * of its own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Meson interstitial config object (its "interstitial" section of the SDK config); no handler reads a
 * section of it yet.
 */
public final class MesonInterstitialAdapter extends AdConfigBase {
    public MesonInterstitialAdapter(JSONObject config) {
        super(config, "interstitial");
    }
}
