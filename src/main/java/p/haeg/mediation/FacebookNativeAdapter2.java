/*
 * Binds the native section of the Meta config through AdConfigBase and parses nothing more of it.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Meta (Facebook) native config object (its "native" section of the SDK config); no handler reads a section
 * of it yet.
 */
public final class FacebookNativeAdapter2 extends AdConfigBase {
    public FacebookNativeAdapter2(JSONObject config) {
        super(config, "native");
    }
}
