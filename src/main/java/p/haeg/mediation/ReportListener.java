/*
 * On success the raw text and the parsed response both arrive; on failure, the code and message.
 */
package p.haeg.mediation;

/** Listens to the HTTP exchange of one request. */
public interface ReportListener<T> {
    void onSuccess(String rawResponse, String url, T response);

    void onFailure(String url, int responseCode, String message);
}
