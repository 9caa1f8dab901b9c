package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * How a [DynamicPoller] waits for an ad object: the first delay, the time-out (ms), the growth of the delay between
 * tries, the scope and dispatchers of the tries and of the result, and the names it logs under.
 */
class PollerParams(
    val initialDelayMS: Long,
    val timeoutMS: Long,
    val delayMultiplier: Int,
    val scope: CoroutineScope,
    val pollDispatcher: CoroutineDispatcher,
    val callbackDispatcher: CoroutineDispatcher,
    val statsKey: String?,
    val tag: String?
)
