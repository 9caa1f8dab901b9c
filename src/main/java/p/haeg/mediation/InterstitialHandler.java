/*
 * Only names the section; AdFormatHandler reads it, and this class adds nothing more.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/** The interstitial settings of a mediation (its "interstitial" section of the SDK config). */
public final class InterstitialHandler extends AdFormatHandler {
    public InterstitialHandler(JSONObject networkConfig) {
        super(networkConfig, "interstitial");
    }
}
