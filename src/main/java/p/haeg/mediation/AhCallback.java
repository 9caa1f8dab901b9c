/*
 * Receives one SyncResult per pass through its single method, onResult.
 */
package p.haeg.mediation;

/** Told the outcome of each pass of the config services. */
public interface AhCallback {
    void onResult(SyncResult result);
}
