/*
 * A plain enum of three outcomes carrying no data; callers compare the constants directly.
 */
package p.haeg.mediation;

/** Outcome of one pass of the config services. */
public enum SyncResult {
    SUCCESS,
    SUCCESS_PERIODIC,
    FAILURE_AND_STOP
}
