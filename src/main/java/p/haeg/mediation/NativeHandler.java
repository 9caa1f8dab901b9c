/*
 * Binds a network's config to its "native" section through the shared format-handler base.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/** The native settings of a mediation (its "native" section of the SDK config). */
public final class NativeHandler extends AdFormatHandler {
    public NativeHandler(JSONObject networkConfig) {
        super(networkConfig, "native");
    }
}
