/*
 * The kinds reported by AdDataExtractor.getAdType and AdDataHolder.getAdType.
 */
package p.haeg.mediation;

/** The kind of an ad's creative: a video, a plain (static or native) ad, MRAID markup, or not known. */
public enum AdCreativeType {
    UNKNOWN,
    NORMAL,
    VIDEO,
    MRAID
}
