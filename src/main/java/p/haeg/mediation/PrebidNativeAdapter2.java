/*
 * Only selects the config's native section through the base class; it parses no details of its own
 * and offers no getters.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * Prebid native config object (its "native" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class PrebidNativeAdapter2 extends AdConfigBase implements PlayerConfigProvider {
    public PrebidNativeAdapter2(JSONObject config) {
        super(config, "native");
    }
}
