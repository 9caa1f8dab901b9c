/*
 * Every overload funnels into report(type, message, tag), which logs the error, builds a JSON body
 * of type, tag and message, and posts it over HTTPS to the configured error endpoint. Posting runs
 * on a single background daemon thread, so callers never wait on the network and reports go out in
 * the order they were submitted. The listener ignores success and failure, so the only trace of a
 * failed post is a logged exception.
 */
package p.haeg.mediation;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Logs the SDK's errors and posts them to its server's error endpoint. */
public final class ErrorReporter {
    /**
     * A daemon thread does not keep the process alive for a pending report, and a single thread
     * keeps the posts sequential.
     */
    private static final Executor SENDER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "mibefen-error-reporter");
        thread.setDaemon(true);
        return thread;
    });

    private ErrorReporter() {
    }

    public static void report(ErrorType type, String message, String tag) {
        Logger.logError("[" + type + "] " + tag + ": " + message);
        JSONObject body = new JSONObject();
        try {
            // A JSON failure is only logged, and the request is still sent with whatever fields
            // were already put.
            body.put("type", type.name()).put("tag", tag).put("message", message);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        JsonConfigReader config = RemoteConfig.INSTANCE.getConfig();
        // Both config values are joined as they are, so apiUrl must start with "//" and end with
        // "/" for the endpoint name to form the path.
        HttpRequest<Object> request = new HttpRequest<>(HttpMethod.POST,
                "https:" + config.getStringOr("apiUrl", "//gw.adquality.example/api/") + config.getStringOr("errEndpoint", "error"),
                body, new ReportListener<Object>() {
                    @Override
                    public void onSuccess(String rawResponse, String url, Object response) {
                    }

                    @Override
                    public void onFailure(String url, int responseCode, String message) {
                    }
                });
        SENDER.execute(() -> {
            try {
                request.execute(null);
            } catch (Exception e) {
                Logger.logException(e);
            }
        });
    }

    /** A report about one ad: its params go with the message. */
    public static void report(ErrorType type, String message, AdParams adParams) {
        report(type, message + "\n" + adParams.toJson(), type.name());
    }

    public static void report(ErrorType type, String message) {
        report(type, message, type.name());
    }

    public static void report(ErrorType type, String message, Throwable throwable) {
        report(type, message + "\n" + Log.getStackTraceString(throwable), type.name());
    }

    public static void report(Throwable throwable, String key, ErrorType type, String category, Object extra) {
        report(type, Log.getStackTraceString(throwable), key);
    }
}
