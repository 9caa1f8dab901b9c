/*
 * Keeps one format's section of a mediation's config. A null config or a missing section leaves an
 * empty object, so subclasses read default values instead of meeting null.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * The settings of one ad format of a mediation, from its section of the SDK config
 * ("mediations.&lt;sdk&gt;.&lt;format&gt;"); AdapterManager builds one per (mediation, format).
 */
public abstract class AdFormatHandler {
    public final JSONObject formatConfig;

    protected AdFormatHandler(JSONObject networkConfig, String adFormat) {
        JSONObject section = networkConfig != null ? networkConfig.optJSONObject(adFormat) : null;
        formatConfig = section != null ? section : new JSONObject();
    }
}
