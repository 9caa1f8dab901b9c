/*
 * The one-argument toJson always yields null. Only the extractor form gives JSON, and only when
 * the extractor's data already is a JSONObject; other data is never converted.
 */
package p.haeg.mediation;

import org.json.JSONObject;

/**
 * The JSON of a native ad whose SDK gives no assets of its own to read (myTarget): the JSON its extractor read, if
 * any.
 */
public final class DefaultAdSetup implements JsonExtractor {
    @Override
    public JSONObject toJson(Object nativeAd) {
        return null;
    }

    @Override
    public JSONObject toJson(Object nativeAd, MetaDataExtractor<?> extractor) {
        Object data = extractor != null ? extractor.getData() : null;
        return data instanceof JSONObject ? (JSONObject) data : null;
    }
}
