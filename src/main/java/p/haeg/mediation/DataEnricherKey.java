/*
 * A plain enum of three constants with no fields or methods of their own.
 */
package p.haeg.mediation;

/** The fields of {@link AdParams} a {@link DataEnricher} fills: the ad's tag, its HTML, its JSON content. */
public enum DataEnricherKey {
    HTML,
    TAG,
    CONTENT
}
