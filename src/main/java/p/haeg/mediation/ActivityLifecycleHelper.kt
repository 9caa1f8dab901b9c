/*
 * register installs application-wide lifecycle callbacks that react only to the given activity,
 * and returns them. The caller keeps the returned object and passes it to unregister, since the
 * application tells callbacks apart by that object.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Hears the pause and resume of one activity through the application's lifecycle callbacks. */
object ActivityLifecycleHelper {
    fun register(activity: Activity, onPause: () -> Unit, onResume: () -> Unit): Application.ActivityLifecycleCallbacks {
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(paused: Activity) {
                // Compared by identity, so another instance of the same activity class is ignored.
                if (paused === activity) onPause()
            }

            override fun onActivityResumed(resumed: Activity) {
                if (resumed === activity) onResume()
            }

            override fun onActivityCreated(created: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(started: Activity) {}
            override fun onActivityStopped(stopped: Activity) {}
            override fun onActivitySaveInstanceState(saved: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(destroyed: Activity) {}
        }
        activity.application.registerActivityLifecycleCallbacks(callbacks)
        return callbacks
    }

    /**
     * If either argument is null this does nothing, so it can be called when register never ran.
     */
    fun unregister(activity: Activity?, callbacks: Application.ActivityLifecycleCallbacks?) {
        if (activity != null && callbacks != null) {
            activity.application.unregisterActivityLifecycleCallbacks(callbacks)
        }
    }
}
