/*
 * Finds the WebView behind a displayed ad and hands it to the event's callback. extract runs one
 * coroutine at a time in the event's scope. It searches an Activity's view tree first and
 * otherwise falls back to a reflective search of the target. It then invokes the callback on the
 * callback context or reports a missing-WebView error. A request that arrives while a job is set
 * is kept in innerParams, and only the newest one is replayed after a failed attempt.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebViewExtractor {

    /**
     * Set on launch and cleared by finishExtraction and cancel; while it is non-null, extract only
     * queues.
     */
    @Volatile
    private var job: Job? = null

    /**
     * Each queued call overwrites this field, so only the latest request survives.
     */
    @Volatile
    private var innerParams: AdDisplayEvent? = null

    fun extract(params: AdDisplayEvent) {
        job?.let {
            // An extraction is already running; remember the latest request for when it finishes
            synchronized(it) {
                innerParams = params
            }
        } ?: run {
            // Cleared before launching, so the request being started, which may be the queued one,
            // is not replayed again.
            innerParams = null
            job = params.scope().launch(params.extractionContext()) {
                val start = System.currentTimeMillis()
                // An Activity target is searched from its decor root view. A non-Activity target,
                // an Activity with no WebView, or a cleared reference falls back to
                // extractWebView.
                val webView =
                    params.targetReference().get()?.let { context ->
                        if (context is Activity) {
                            WebViewUtils.findWebViewIn(context.window.decorView.rootView)
                        } else {
                            null
                        }
                    } ?: extractWebView(params)
                // onExtracted receives the result, including null, before success or failure
                // handling.
                params.onExtracted()?.invoke(webView)
                if (webView != null) {
                    handleExtractionSuccess(params, webView)
                } else {
                    finishExtraction(params, start)
                }
            }
        }
    }

    private fun extractWebView(
        params: AdDisplayEvent,
    ): WebView? = ReflectionUtils.findObject(
        params.metaDataFields(),
        WebView::class.java,
        params.targetReference().get(),
        params.md()
    )

    private fun finishExtraction(params: AdDisplayEvent, startTime: Long) {
        // Cleared first, so the replayed extract call below launches a job instead of queueing
        // again.
        job = null
        params.targetReference().get()?.let {
            // The error is reported only if the target is still reachable; duration is the
            // wall-clock milliseconds since launch.
            reportMissingWebView(
                it,
                params.md(),
                params.adNetworkClass(),
                params.functionName(),
                System.currentTimeMillis() - startTime
            )
        }
        innerParams?.let { extract(it) }
    }

    private suspend fun handleExtractionSuccess(params: AdDisplayEvent, result: WebView) {
        // The callback is switched onto the event's callback context because the search runs on
        // the extraction context.
        withContext(params.callbackContext()) {
            params.callback().onSuccess(result)
        }
    }

    fun reportMissingWebView(
        from: Any, md: Int, adNetworkClass: Class<*>,
        functionName: String, duration: Long
    ) {
        // The result reads like "Can not extract WebView with MD[2] from Activity for Foo in show
        // and it took 15ms".
        val whatWasProvided = if (from is Activity) "Activity" else "Ad object"
        val message = StringBuilder("Can not extract WebView")
            .append(" with MD[$md]")
            .append(" from $whatWasProvided")
            .append(" for ${adNetworkClass.simpleName}")
            .append(" in $functionName")
            .append(" and it took ${duration}ms")
            .toString()
        ErrorReporter.report(ErrorType.WEBVIEW_MISSING, TAG, message)
    }

    fun cancel() {
        // This stops the running coroutine and drops any queued request, so nothing is replayed
        // afterwards.
        job?.cancel()
        job = null
        innerParams = null
    }

    companion object {
        private const val TAG = "WV"
    }
}
