package p.haeg.mediation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Looks for an ad's player view in the view tree of the activity that shows the ad. */
public final class ViewFinder {
    private ViewFinder() {
    }

    /**
     * The first view of the activity's tree (depth first) whose class name starts with one of the package keys
     * (the player config's playerViewPackageKeys), or null.
     */
    public static View findView(Activity activity, String[] packageKeys) {
        if (activity == null || activity.getWindow() == null || packageKeys == null || packageKeys.length == 0) {
            return null;
        }
        return findView(activity.getWindow().getDecorView(), packageKeys);
    }

    private static View findView(View view, String[] packageKeys) {
        if (view == null) {
            return null;
        }
        String className = view.getClass().getName();
        for (String key : packageKeys) {
            if (key != null && !key.isEmpty() && className.startsWith(key)) {
                return view;
            }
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
}
