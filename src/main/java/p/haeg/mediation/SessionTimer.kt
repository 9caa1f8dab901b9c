/*
 * startMillis is set when the object is first initialized and again by start(). Time is taken from
 * elapsedRealtime, which counts deep sleep and ignores wall-clock changes.
 */
package p.haeg.mediation

import android.os.SystemClock

/** How long the SDK has been running since its start. */
object SessionTimer {
    @Volatile
    private var startMillis = SystemClock.elapsedRealtime()

    fun start() {
        startMillis = SystemClock.elapsedRealtime()
    }

    /**
     * Integer division truncates: 125900 ms gives 125.
     */
    fun getSessionDurationSeconds(): Long = (SystemClock.elapsedRealtime() - startMillis) / 1000
}
