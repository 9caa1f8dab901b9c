package p.haeg.mediation

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** Looks for a view in the window of an activity by the start of its class name (a player view's package keys). */
object ViewFinder {
    /** The first view (depth first) whose class name starts with one of [keys], or null. */
    @JvmStatic
    fun findViewByPackageKeys(activity: Activity?, keys: Array<String>): View? =
        find(activity?.window?.decorView, keys)

    private fun find(view: View?, keys: Array<String>): View? {
        view ?: return null
        if (keys.any { view.javaClass.name.startsWith(it) }) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), keys)?.let { return it }
            }
        }
        return null
    }
}
