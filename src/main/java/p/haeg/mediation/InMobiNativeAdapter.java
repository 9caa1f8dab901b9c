/*
 * Only names the section; AdConfigBase does all the reading, and this class adds no fields of its
 * own.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * InMobi native config object (its "native" section of the SDK config); no handler reads a section of it
 * yet.
 */
public final class InMobiNativeAdapter extends AdConfigBase {
    public InMobiNativeAdapter(JSONObject config) {
        super(config, "native");
    }
}
