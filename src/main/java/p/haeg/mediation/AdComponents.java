/*
 * Pairs a native ad's JSON extractor with its data object, both fixed when the object is built.
 * The constructor checks neither argument, so either one may be null.
 */
package p.haeg.mediation;

/** The parts of a network's native ad: the extractor of its JSON and the holder of its data. */
public class AdComponents {
    private final JsonExtractor jsonExtractor;
    private final Object nativeAdData;

    public AdComponents(JsonExtractor jsonExtractor, Object nativeAdData) {
        this.jsonExtractor = jsonExtractor;
        this.nativeAdData = nativeAdData;
    }

    public Object getNativeAdData() {
        return nativeAdData;
    }

    /** The extractor of the native ad's JSON. */
    public JsonExtractor getJsonExtractor() {
        return jsonExtractor;
    }
}
