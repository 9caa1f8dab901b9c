package p.haeg.mediation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

/** Checks on the app the SDK runs in, on classes and fields the reflection search walks, and small helpers. */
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

    /** Whether the class (an ad SDK's, say) is in the app. */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** Types whose values hold no objects worth searching: primitives, their boxes, text and enums. */
    public static boolean isExcludedType(Class<?> type) {
        return type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || type == Character.class || CharSequence.class.isAssignableFrom(type) || type.isEnum();
    }

    /** Static, synthetic and primitive fields are not part of an object's content. */
    public static boolean isExcludedField(Field field) {
        return Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || field.getType().isPrimitive();
    }

    public static boolean isOfType(Class<?> type, Class<?> expected) {
        return expected.isAssignableFrom(type);
    }

    /** Whether the host watches the SDK: a host that lists no SDKs (null) watches every one. */
    public static boolean containsSdk(Map<AdSdk, List<AdFormat>> formats, AdSdk adSdk) {
        return formats == null || formats.containsKey(adSdk);
    }

    public static boolean containsAdFormat(List<AdFormat> adFormats, AdFormat adFormat) {
        return adFormats != null && adFormats.contains(adFormat);
    }

    /** The reference still holds its object. */
    public static boolean isValid(WeakReference<?> reference) {
        return reference != null && reference.get() != null;
    }

    /** The part of text from start to end, or "" when the bounds do not fit it. */
    public static String safeSubstring(String text, int start, int end) {
        if (text == null || start < 0 || end > text.length() || start > end) {
            return "";
        }
        return text.substring(start, end);
    }

    public static void closeActivity(WeakReference<Activity> activityRef) {
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(activity::finish);
        }
    }

    /** Runs the action on the main thread, after what is already queued there. */
    public static void runOnMainThread(Runnable action) {
        AsyncExecutor.getInstance().runOnMainThread(action);
    }

    /** Runs the action; what it throws is logged, not passed on (a callback must not break the mediator's own). */
    public static void runSafely(Runnable action) {
        try {
            action.run();
        } catch (Throwable throwable) {
            Logger.logException(throwable);
        }
    }
}
