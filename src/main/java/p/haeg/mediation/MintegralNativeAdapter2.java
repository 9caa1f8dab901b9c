/*
 * Reads only the native section of the given config through AdConfigBase and adds no fields of its
 * own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Mintegral native config object (its "native" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class MintegralNativeAdapter2 extends AdConfigBase {
    public MintegralNativeAdapter2(JSONObject config) {
        super(config, "native");
    }
}
