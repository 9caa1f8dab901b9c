/*
 * Base for per-ad features that hold a one-shot completion callback: create stores it, and finish
 * clears it before calling it.
 */
package p.haeg.mediation

/** A feature that runs around one watched ad: created for it, and done once it calls [finish]. */
abstract class BaseEventsHandler {
    private var onDone: (() -> Unit)? = null

    /** Starts the feature; null when it does not apply to the ad. */
    open fun create(onDoneCallback: () -> Unit): BaseEventsHandler? {
        onDone = onDoneCallback
        return this
    }

    /** Tells the owner, once, that the feature is done. */
    fun finish() {
        val callback = onDone ?: return
        // Cleared before the call, so a finish from inside the callback, or any later one, does
        // nothing.
        onDone = null
        callback()
    }

    abstract fun releaseResources()
}
