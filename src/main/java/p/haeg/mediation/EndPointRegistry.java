/*
 * Executes config requests synchronously on the calling thread, retrying once after an IOException
 * when the request is retryable; answers go to the request's listener, not to a return value.
 */
package p.haeg.mediation;

import java.io.IOException;

/** Sends the requests to the SDK's servers, on the calling thread. */
public final class EndPointRegistry {
    private static final EndPointRegistry INSTANCE = new EndPointRegistry();
    private static final int MAX_ATTEMPTS = 2;

    public static EndPointRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Throws IOException when the server can't be reached (a retryable request is tried once more first); any answer
     * goes to the request's listener.
     */
    public <T> void register(ConfigRequest2<T> endPoint) throws IOException {
        while (true) {
            // The count lives on the request object, so it persists across register calls;
            // createRequest is called again for every attempt.
            endPoint.attempts++;
            HttpRequest<T> request = endPoint.createRequest();
            request.setUseCaches(endPoint.isCacheable());
            try {
                request.execute(endPoint.getTargetClass());
                return;
            } catch (IOException e) {
                // For a fresh retryable request, attempt 1 fails and 1 < 2 loops; attempt 2 fails
                // and 2 >= 2 rethrows.
                if (!endPoint.isRetryable() || endPoint.attempts >= MAX_ATTEMPTS) {
                    throw e;
                }
            }
        }
    }
}
