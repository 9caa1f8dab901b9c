/*
 * The result kinds an EndPointCallback receives with each answer.
 */
package p.haeg.mediation;

/** Outcome of a server request. */
public enum EndPointResult {
    SUCCESS,
    FAILURE,
    FAILURE_AND_STOP
}
