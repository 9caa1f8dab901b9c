/*
 * Bundles three AdObjectType keys for searching a native ad. The one-argument constructor takes
 * only the JSON key and fills the other two with the shared AdMob/GAM unified native and custom
 * native types.
 */
package p.haeg.mediation;

/**
 * The reflection keys of a Google (AdMob, GAM) native ad's search: its JSON, the unified native ad, and the custom
 * format ad.
 */
public final class NativeAdKeys {
    public final AdObjectType jsonKey;
    public final AdObjectType objectKey;
    public final AdObjectType customObjectKey;

    public NativeAdKeys(AdObjectType jsonKey, AdObjectType objectKey, AdObjectType customObjectKey) {
        this.jsonKey = jsonKey;
        this.objectKey = objectKey;
        this.customObjectKey = customObjectKey;
    }

    public NativeAdKeys(AdObjectType jsonKey) {
        this(jsonKey, AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT, AdObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT);
    }
}
