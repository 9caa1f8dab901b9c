/*
 * Counts started activities so it can tell when the user returns to the app, and publishes each
 * resumed activity on the SDK's event dispatcher. A return is a start that takes the count up from
 * zero, unless the last stop came from a configuration change. On a return, the abnormal-ad
 * manager gets the current time, to be handled on the IO dispatcher.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.Dispatchers;

/**
 * Follows the app's activities for the SDK: the one that comes to the front goes out on the SDK's bus
 * (ON_FOREGROUND_ACTIVITY_CHANGED, a weak reference: a blocked ad's activity is closed once it is in front), and the
 * user's return to the app ends the shown abnormal ads that have no end time yet.
 */
public final class ForegroundActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static Application registered;
    private int startedActivities;
    private boolean changingConfigurations;

    private ForegroundActivityTracker() {
    }

    /** Registers once per app, from MibeFen.initialize. */
    public static synchronized void register(Context appContext) {
        // Contexts that are not an Application are ignored, and registering the same app again
        // adds no second tracker.
        if (appContext instanceof Application && registered != appContext) {
            registered = (Application) appContext;
            registered.registerActivityLifecycleCallbacks(new ForegroundActivityTracker());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When an activity is rotated, it stops with changing configurations set and the count
        // drops to 0. The recreated activity's start is then not treated as a return.
        if (startedActivities++ == 0 && !changingConfigurations) {
            AbnormalAdManager.INSTANCE.updateReturnToAppTimestamp(System.currentTimeMillis(), Dispatchers.getIO());
        }
        // Cleared on every start, so the flag affects only the start that follows the stop.
        changingConfigurations = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MibeFenState.INSTANCE.getEventDispatcher().dispatch(AdEvent.ON_FOREGROUND_ACTIVITY_CHANGED,
                new WeakReference<>(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        // Clamped at zero, so stops without matching starts, such as those of activities started
        // before registration, cannot make the count negative.
        startedActivities = Math.max(0, startedActivities - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
