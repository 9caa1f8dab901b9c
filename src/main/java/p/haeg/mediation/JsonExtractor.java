/*
 * Two ways to a native ad's report JSON: build it from the ad's own fields, or take what an
 * extractor already read.
 */
package p.haeg.mediation;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a network's native ad into the JSON its report carries. */
public interface JsonExtractor {
    JSONObject toJson(Object nativeAd) throws JSONException;

    /** The JSON the ad's extractor already holds, if any. */
    JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor);
}
