/*
 * Receives a server request's outcome, its raw response body and the parsed value.
 */
package p.haeg.mediation;

/** Told the outcome of a server request with the raw response and its parsed form. */
public interface EndPointCallback<T> {
    void onResult(EndPointResult result, String rawData, T data);
}
