package p.haeg.mediation;

/** The kind of an ad's payload: a VAST document, a JSON ad, MRAID/HTML markup, or not known. */
public enum AdDataType {
    VAST,
    JSON,
    MRAID,
    UNKNOWN
}
