/*
 * Looks up this app's past process exits for an ANR and hands a trimmed copy of its trace to a
 * callback. The public entry point gets the ActivityManager and starts a coroutine in the shared
 * app scope on the given dispatcher, capped at 60 seconds. That coroutine takes the first ANR
 * record in the returned list and reads its trace stream. Reading cuts the text down to the main
 * thread's block plus the process id. If that parsing fails, the full trace is sent instead under
 * a different type label. A shared flag is set only after a trimmed log is delivered, and it stops
 * any later request.
 */
package p.haeg.mediation

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal object ANRLogExtractor {

    private val isGetANRRequested = AtomicBoolean(false)

    fun extractAnrLog(
        context: Context, taskDispatcher: CoroutineDispatcher,
        anrLogExtractorCallback: (log: String, type: String) -> Unit
    ) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        getANR(manager, taskDispatcher, anrLogExtractorCallback)
    }

    private fun getANR(
        activityService: ActivityManager, taskDispatcher: CoroutineDispatcher,
        anrLogExtractorCallback: (String, String) -> Unit
    ) {
        // Only a trimmed delivery sets this flag, so a call that fell back to the full trace can
        // run again and report again.
        if (isGetANRRequested.get()) return
        CoroutineScopes.appScope.getScope().launch(taskDispatcher) {
            withTimeout(60000) {
                try {
                    // A null package name means the calling app's own package, and pid 0 with max
                    // 0 means every recorded exit. When no entry is an ANR, first throws, which is
                    // caught below, and nothing is reported.
                    activityService.getHistoricalProcessExitReasons(null, 0, 0)
                        .first { exitInfo ->
                            exitInfo.reason == ApplicationExitInfo.REASON_ANR
                        }.also { readTraceLog(it, anrLogExtractorCallback) }
                } catch (e: NoSuchElementException) {
                }
            }
        }
    }

    private fun readTraceLog(
        applicationExitInfo: ApplicationExitInfo,
        anrLogExtractorCallback: (String, String) -> Unit
    ) {
        try {
            // Checked again here because several coroutines may have launched before any of them
            // set the flag.
            if (isGetANRRequested.get()) return
            val traceInputStream = applicationExitInfo.traceInputStream
            traceInputStream.use { inputStream ->
                InputStreamReader(inputStream).use { reader ->
                    BufferedReader(reader).use {
                        val input = it.lines().collect(Collectors.joining("\n"))
                        try {
                            // Keep only the main thread's stack trace, up to its first blank line
                            val split = input.split("\n")
                            val mainTitle = split.first { item -> item.startsWith("\"main\"") }
                            val mainThread = input.substring(input.indexOf(mainTitle))
                            val trimmedMainThread = mainThread.split("\n")
                            val lastStackTraceLine =
                                trimmedMainThread[trimmedMainThread.indexOfFirst { item -> item.isEmpty() } - 1]
                            // The cut falls before the first occurrence of that line, so that line
                            // itself is left out of the output.
                            val finalOutput =
                                mainThread.substring(0, mainThread.indexOf(lastStackTraceLine)) +
                                    "ProcessId = ${applicationExitInfo.pid}\n"
                            anrLogExtractorCallback.invoke(finalOutput, "ANR")
                            isGetANRRequested.set(true)
                        } catch (e: Exception) {
                            // Any parse failure sends the whole trace as ANR_TRACE_TOTAL and
                            // leaves the flag unset.
                            anrLogExtractorCallback.invoke(input, "ANR_TRACE_TOTAL")
                            Logger.logException(e)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            Logger.logException(e)
        }
    }
}
