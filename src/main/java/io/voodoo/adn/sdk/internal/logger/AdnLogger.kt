/*
 * A process-wide logger that prefixes every tag with "Adn/"; its volatile flag lets any thread
 * switch debug output on or off.
 */
package io.voodoo.adn.sdk.internal.logger

import android.util.Log

/** SDK log: debug lines only in verbose mode, errors always. */
internal object AdnLogger {
    private const val PREFIX = "Adn/"

    @Volatile
    private var verbose = false

    fun setVerbose(enabled: Boolean) {
        verbose = enabled
    }

    fun isVerbose(): Boolean = verbose

    fun d(tag: String, msg: String) {
        if (verbose) Log.d(PREFIX + tag, msg)
    }

    fun e(tag: String, t: Throwable) {
        Log.e(PREFIX + tag, t.toString(), t)
    }
}
