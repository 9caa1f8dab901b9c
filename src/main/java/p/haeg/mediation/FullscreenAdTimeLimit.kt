/*
 * Enforces a time limit on fullscreen ads: once an ad's activity or dialog is reported as
 * displayed, a main-thread coroutine waits for the configured number of seconds and then forces
 * the ad closed. The event bus drives the flow: display events record weak references and start
 * the timer, close and block events stop it, and lifecycle callbacks on the ad activity pause and
 * resume it. Time spent before each cancellation is added to a running total, so a resumed timer
 * only waits for what is left. When the timer expires, checkAdVisibility chooses between hiding
 * the dialog and closing the activity, and reports an error when neither matches the expected
 * class names.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.app.Dialog
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

internal abstract class FullscreenAdTimeLimit(
    protected var eventBus: AdEventDispatcher?,
    protected val coroutineScope: CoroutineScope,
    protected val mediation: AdSdk,
    protected val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val classNameList: List<String>
) : BaseEventsHandler(), EventsDataProvider {

    protected var blockListConfig: BlockListStore = RemoteConfig.blockListConfig()

    /**
     * Returns null, so no handler is registered, when the time limit is off for this ad format;
     * otherwise it registers through the base class and returns itself.
     */
    override fun create(onDoneCallback: () -> Unit): BaseEventsHandler? {
        return if (isTimeLimitDisabled()) {
            null
        } else {
            super.create(onDoneCallback)
            this
        }
    }

    /**
     * Maps each of the four bus events to its handler; the handlers are what call start and stop.
     */
    override fun fillEventsData() {
        eventsData.add(
            EventData(
                AdEvent.ON_AD_ACTIVITY_DISPLAYED,
                ::onAdDisplayActivity
            )
        )
        eventsData.add(EventData(AdEvent.ON_AD_DIALOG_DISPLAYED, ::onAdDisplayDialog))
        eventsData.add(EventData(AdEvent.ON_AD_CLOSED, ::onAdClosed))
        eventsData.add(EventData(AdEvent.ON_AD_BLOCKED, ::onAdBlocked))
    }

    @Volatile
    protected var timeout: Long = 0
    private var weakActivity: WeakReference<Activity?>? = null
    private var weakDialog: WeakReference<Dialog?>? = null
    private var forceCloseJob: Job? = null
    /**
     * Milliseconds already waited across cancelled runs; it is only increased, never reset here.
     */
    private var durationOfJob: Long = 0L
    private var activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    override var eventsData: MutableList<EventData<*>> = mutableListOf()

    /**
     * True when there is no configuration, the SDK is disabled, or this ad format is not among the
     * configured time-limit formats.
     */
    private fun isTimeLimitDisabled(): Boolean = MibeFenState.configuration == null ||
            MibeFenState.isDisabled ||
            !ClassUtils.containsAdFormat(
                MibeFenState.configuration?.getTimeLimitAdFormats(),
                adFormat
            )

    private fun reportActivityNotFound() {
        val details = "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]"
        val reason = "Can not extract Ad Activity\nExpected Activities[${
            classNameList.joinToString(
                ","
            )
        }]\n"
        ErrorReporter.report(
            ErrorType.TL_ACTIVITY_NOT_FOUND,
            reason,
            details
        )
    }

    /**
     * Force close the ad Dialog
     */
    private fun performDialogForceClose() {
        // Runs on Main because hide and the listeners touch the UI; nothing happens if the dialog
        // has already been collected.
        coroutineScope.launch(Dispatchers.Main) {
            weakDialog?.get()?.apply {
                hide()
                eventBus?.dispatch(
                    AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                    timeout
                )
                eventBus?.dispatch(AdEvent.AFTER_AD_FORCE_CLOSED, this)
            }
        }
    }

    /**
     * Ad SDK must emit ad closed event, but in case we don't have one, we will set
     * the timer, we use coroutine delay that is linked to job it's inside of, and if
     * we will hit cancel exception, this mean the timer was stopped and can
     * not continue.
     * Inside the suspend function, we will be tracking that exact scenario and add
     * the elapsed time to the total duration, so a restarted timer only waits for
     * the time that is left.
     */
    private fun start() {
        if (timeout <= 0) {
            return
        }
        // Cancels any earlier run first, so only one timer exists; that cancellation also adds its
        // elapsed time to durationOfJob.
        stop()
        forceCloseJob = coroutineScope.launch(Dispatchers.Main) {
            delayWithCancellationTracking()
            if (isActive) {
                checkAdVisibility()
            }
        }.also {
            // A cancel carrying CancelledException (the pause path) skips finish; normal
            // completion and any other cancellation call it.
            it.invokeOnCompletion { cause ->
                if (cause !is CancelledException) {
                    finish()
                }
            }
        }
    }

    /**
     * Check method ensure that current Activity is not different then the one we are expecting.
     */
    private fun checkCurrentActivity() {
        // Looks at the activity that is really in front, since the stored reference did not match
        // the expected classes.
        ActivityProvider.getCurrentActivity()?.let { currentActivity ->
            if (!classNameList.contains(currentActivity.javaClass.name)) {
                reportDifferentActivity(currentActivity.javaClass.name)
            } else {
                eventBus?.dispatch(
                    AdEvent.BEFORE_AD_FORCE_CLOSED,
                    currentActivity
                ) {
                    onActivityReferenceCleared(WeakReference(currentActivity))
                }
            }
        }
    }

    protected open fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        stop()
    }

    protected open fun onAdClosed(ad: Any?) {
        stop()
    }

    override fun releaseResources() {
        // Stops the timer before zeroing timeout, so a start triggered afterwards returns at once.
        stop()
        timeout = 0
        activityLifecycleCallbacks = null
        weakActivity?.clear()
        weakDialog?.clear()
        forceCloseJob?.cancel()
        forceCloseJob = null
        eventBus = null
    }

    private fun onActivityEvent(activity: Activity?) {}

    /**
     * Called when we have fullscreen ad start display
     */
    protected open fun onAdDisplayActivity(activity: Activity?) {
        // Falls back to the current foreground activity when the event carries none.
        weakActivity = WeakReference(activity ?: ActivityProvider.getCurrentActivity())
        weakActivity?.get()?.let { currentAdActivity ->
            if (!classNameList.contains(currentAdActivity.javaClass.name)) {
                reportLifecycleActivityChange(currentAdActivity.javaClass.name)
            } else {
                // Only listed activities get lifecycle hooks: pausing cancels with
                // CancelledException, keeping the elapsed time without finishing, and resuming
                // starts a timer for the remainder.
                activityLifecycleCallbacks = ActivityLifecycleHelper.register(currentAdActivity,
                    onPause = {
                        stop(CancelledException())
                    },
                    onResume = {
                        start()
                    })
            }
        }
        // The timer starts even if the activity was unlisted and only reported.
        start()
    }

    private fun onActivityReferenceCleared(weakActivity: WeakReference<Activity>) {
        // Unregisters from the stored activity, which may differ from the one being closed.
        ActivityLifecycleHelper.unregister(
            this.weakActivity?.get(), activityLifecycleCallbacks
        )
        activityLifecycleCallbacks = null
        // The exceeded-duration event is sent only when ClassUtils.isValid accepts the reference;
        // the activity is closed either way.
        if (ClassUtils.isValid(weakActivity)) {
            eventBus?.dispatch(
                AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                timeout
            )
        }
        // The ad's activity is closed as the dialog is hidden: the ad stayed past its limit.
        ClassUtils.closeActivity(weakActivity)
    }

    protected fun isAdNetworkListed(adNetworkList: List<AdSdk>?): Boolean {
        // A null list counts as empty, so the answer is false.
        return (adNetworkList ?: emptyList()).any { it == adNetwork }
    }

    protected open fun onAdDisplayDialog(dialog: Dialog?) {
        dialog?.let {
            // A null dialog keeps any earlier reference, and the timer still starts.
            weakDialog = WeakReference(it)
        }
        start()
    }

    /**
     * We manually calculate new time we have left from duration and adding to total duration
     */
    private suspend fun delayWithCancellationTracking() {
        val coroutineStartTime = System.currentTimeMillis()
        try {
            // For example, with timeout 30 and 12000 ms already spent before a pause, this waits
            // 30000 - 12000 = 18000 ms.
            val remainingDelay = TimeUnit.SECONDS.toMillis(timeout) - durationOfJob
            delay(remainingDelay)
        } catch (ex: CancellationException) {
            // Records how long this run waited before rethrowing, so the cancellation still
            // completes the coroutine as cancelled.
            durationOfJob += System.currentTimeMillis() - coroutineStartTime
            throw ex
        }
    }

    private fun stop(cause: CancellationException? = null) {
        // Passing a cause lets the completion handler in start tell a pause apart from a plain
        // stop.
        forceCloseJob?.cancel(cause)
        forceCloseJob = null
    }

    /**
     * List of checks to do before forcing ad close, if we do have a dialog
     * we perform different check then if we have any activity
     */
    open fun checkAdVisibility() {
        // When a dialog reference is alive it decides alone: a hidden dialog is left as is, a
        // showing one is offered to listeners before it is force closed.
        if (weakDialog?.get()?.also {
                if (!it.isShowing) {
                    return
                }
                eventBus?.dispatch(
                    AdEvent.BEFORE_AD_FORCE_CLOSED,
                    it
                ) {
                    performDialogForceClose()
                }
            } != null) {
            return
        } else if (classNameList.isEmpty()) {
            return
        } else if (weakActivity?.get() == null) {
            // The stored activity was collected, so the current foreground activity is checked
            // instead.
            weakActivity = WeakReference(ActivityProvider.getCurrentActivity())
        }
        when {
            // Yields true when the activity was handled; a null activity, or a null bus for a
            // listed activity, falls through to the not-found report.
            weakActivity?.get()?.let {
                if (!classNameList.contains(it.javaClass.name)) {
                    onActivityEvent(it)
                    checkCurrentActivity()
                    true
                } else {
                    eventBus?.let { bus ->
                        bus.dispatch(
                            AdEvent.BEFORE_AD_FORCE_CLOSED,
                            it
                        ) {
                            onActivityReferenceCleared(WeakReference(it))
                        }
                        true
                    }
                }
            } == true -> {
            }

            else -> reportActivityNotFound()
        }
    }

    private fun reportLifecycleActivityChange(currentAdActivityName: String) {
        // Adds the timeout and the accumulated duration to the details, unlike the not-found
        // report.
        val details =
            "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]\nPublisherTimeout [$timeout]\nTotalDuration [$durationOfJob]"
        val reason = "Different Activity for Lifecycle [$currentAdActivityName]\nExpected Activities[${
            classNameList.joinToString(
                ","
            )
        }]\n"
        ErrorReporter.report(
            ErrorType.TL_ACTIVITY_NOT_FOUND,
            reason,
            details
        )
    }

    private fun reportDifferentActivity(currentRealActivityName: String) {
        // Same details as the lifecycle report; only the reason text and the activity named in it
        // differ.
        val details =
            "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]\nPublisherTimeout [$timeout]\nTotalDuration [$durationOfJob]"
        val reason = "Different Activity [$currentRealActivityName]\nExpected Activities[${
            classNameList.joinToString(
                ","
            )
        }]\n"
        ErrorReporter.report(
            ErrorType.TL_ACTIVITY_NOT_FOUND,
            reason,
            details
        )
    }
}
