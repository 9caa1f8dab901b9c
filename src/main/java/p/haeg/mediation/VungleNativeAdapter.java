/*
 * Reads only the native section through AdConfigBase and parses no entries of its own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Vungle native config object (its "native" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class VungleNativeAdapter extends AdConfigBase {
    public VungleNativeAdapter(JSONObject config) {
        super(config, "native");
    }
}
