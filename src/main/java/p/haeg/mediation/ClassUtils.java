package p.haeg.mediation;

import android.app.ActivityManager;
import android.content.Context;

/** Checks on the app the SDK runs in. */
public final class ClassUtils {
    private ClassUtils() {
    }

    /** The SDK can work once it has the app's context and an API key. */
    public static boolean isReady(Context context, String apiKey) {
        return context != null && apiKey != null && !apiKey.trim().isEmpty();
    }

    public static boolean isAppInForeground(Context context, String apiKey) {
        if (!isReady(context, apiKey)) {
            return false;
        }
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
