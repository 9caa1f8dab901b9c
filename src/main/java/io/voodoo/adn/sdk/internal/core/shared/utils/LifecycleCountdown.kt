/*
 * A countdown whose ticks run on the main thread only while two flags hold: started, set by
 * start(), and resumed, set by the lifecycle callbacks. Both entry points call tick, which
 * launches at most one loop. Pausing cancels that loop, and destroy cancels everything.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Counts down from initialTime (ms) to 0 in steps of timeInterval once started, and only while the
 * lifecycle is started: it pauses when the screen stops and goes on when it starts again. timeLeft
 * holds the milliseconds left, beginning with initialTime.
 */
internal class LifecycleCountdown(
    initialTime: Long,
    private val timeInterval: Long,
    lifecycle: Lifecycle,
) : Destroyable {
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * A negative initialTime starts at 0, so that countdown is over at once.
     */
    private val _timeLeft = MutableStateFlow(initialTime.coerceAtLeast(0))
    val timeLeft: StateFlow<Long> = _timeLeft

    private var started = false
    private var resumed = false
    private var tickJob: Job? = null

    private val lifecycleHandler = LifecycleHandler(
        lifecycle,
        onResume = {
            resumed = true
            tick()
        },
        onPause = {
            resumed = false
            tickJob?.cancel()
        },
    )

    fun start() {
        started = true
        tick()
    }

    private fun tick() {
        // Returns while a loop is active, so a resume after start, or a second start, never runs
        // two loops.
        if (!started || !resumed || tickJob?.isActive == true) return
        tickJob = scope.launch {
            while (_timeLeft.value > 0) {
                // The last step waits only for the time that is left: from 2500 with interval
                // 1000, the value goes to 1500, then 500, then to 0 after a 500 ms wait. A pause
                // mid-delay skips the decrement, so that step restarts in full on resume.
                delay(timeInterval.coerceAtMost(_timeLeft.value))
                _timeLeft.value = (_timeLeft.value - timeInterval).coerceAtLeast(0)
            }
        }
    }

    override fun destroy() {
        scope.cancel()
        lifecycleHandler.destroy()
    }
}
