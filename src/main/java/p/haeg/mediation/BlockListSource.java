/*
 * Has one getter, which returns the config's parsed JSON object.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/** A loaded config as JSON, read through {@link JsonConfigReader}. */
public interface BlockListSource {
    JSONObject getJson();
}
