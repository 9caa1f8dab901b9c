/*
 * Log lines go to Android's Log under one tag: messages at debug, errors at error, exceptions at
 * warning, throwables with their stack traces.
 */
package p.haeg.mediation;

import android.util.Log;

/** The SDK's log. */
public final class Logger {
    private static final String TAG = "MibeFen";

    private Logger() {
    }

    public static void logMessage(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(Throwable throwable) {
        // A throwable with no message logs the text "null".
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
