/*
 * Searches an activity's window for the first view whose class, or any superclass below Object,
 * has a name starting with one of the given keys. The public entry checks its inputs and starts at
 * the decor view. A recursive walk then tests each view before its children, in child order, and
 * stops at the first match.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Looks for an ad's view (its player, say) in the views of the activity that shows it. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * The first view of the activity, depth first, whose class or one of its superclasses has a name that starts
     * with one of the keys (a package, or a class name); null when none has or there is no activity.
     */
    public static View findView(Activity activity, String[] packageKeys) {
        // A null or empty key array returns at once, since no view could match it.
        if (activity == null || activity.getWindow() == null || packageKeys == null || packageKeys.length == 0) {
            return null;
        }
        return findView(activity.getWindow().getDecorView(), packageKeys);
    }

    private static View findView(View view, String[] packageKeys) {
        if (matches(view.getClass(), packageKeys)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), packageKeys);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean matches(Class<?> cls, String[] packageKeys) {
        // Object itself is never tested, so a key such as "java.lang" matches only a class in that
        // package below Object. Null and empty keys are skipped, because an empty prefix would
        // match every class.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (String key : packageKeys) {
                if (key != null && !key.isEmpty() && c.getName().startsWith(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
