/*
 * create builds the poller and starts it at once, so every instance is already polling until it
 * finishes or cancel is called. One coroutine on the poll dispatcher runs the loop, then calls
 * onResult on the callback dispatcher.
 */
package p.haeg.mediation

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tries [provider] until it gives an object or the time-out passes: first after the initial delay, then after a
 * delay that grows by the multiplier each try. [onResult] gets the object, or null after the time-out.
 */
class DynamicPoller<T> private constructor(
    private val params: PollerParams,
    private val provider: () -> T?,
    private val onResult: (T?) -> Unit
) {
    private var job: Job? = null

    private fun start() {
        job = params.scope.launch(params.pollDispatcher) {
            val start = System.currentTimeMillis()
            var wait = params.initialDelayMS
            var result: T?
            while (true) {
                delay(wait)
                result = provider()
                // The time-out is checked only after a try, so the last try may come past it. With
                // an initial delay of 100, a multiplier of 2 and a time-out of 1000, the loop
                // waits 100, 200, 400 and 800 ms and stops after the fourth try, near 1500 ms.
                if (result != null || System.currentTimeMillis() - start >= params.timeoutMS) break
                // A multiplier below 1 counts as 1, which gives a constant delay. The 1 ms floor
                // turns an initial delay of 0 into 1 ms from the second try on.
                wait = maxOf(1L, wait * maxOf(1, params.delayMultiplier))
            }
            if (result == null) Logger.logMessage("${params.tag}: nothing found in ${params.timeoutMS} ms")
            withContext(params.callbackDispatcher) { onResult(result) }
        }
    }

    fun cancel() {
        // Cancelling while the loop waits ends it before onResult runs.
        job?.cancel()
        job = null
    }

    companion object {
        @JvmStatic
        fun <T> create(params: PollerParams, provider: () -> T?, onResult: (T?) -> Unit): DynamicPoller<T> =
            DynamicPoller(params, provider, onResult).also { it.start() }
    }
}
