/*
 * Builds a new JSON body on every call from the API key provider, the session timer and the clock.
 * Nothing is kept between calls, so each report carries its own timestamp and session time.
 */
package p.haeg.mediation;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the body of the event report: who sends it (API key, SDK, app) and when. */
public final class RequestBodyBuilder {
    private RequestBodyBuilder() {
    }

    public static JSONObject build() {
        ApiKeyProvider keyProvider = ApiKeyProvider.INSTANCE;
        JSONObject body = new JSONObject();
        // A JSONException stops the chain: keys put before it stay, later ones are missing, and
        // the body is returned anyway.
        try {
            body.put("key", keyProvider.getApiKey())
                    .put("sdk_ver", ApiKeyProvider.SDK_VERSION)
                    .put("platform", "android-sdk")
                    .put("ua", keyProvider.getUserAgent())
                    .put("bundle_id", keyProvider.getBundleId())
                    .put("bundle_ver", keyProvider.getClientVersion())
                    .put("session_time", SessionTimer.INSTANCE.getSessionDurationSeconds())
                    .put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return body;
    }
}
