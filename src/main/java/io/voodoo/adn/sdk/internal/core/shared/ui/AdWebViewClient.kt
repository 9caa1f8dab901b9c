/*
 * Hosts ad HTML in a WebView and reports what happens to it on two shared flows. Requests for the
 * asset domain are served from the app's bundled assets, and the first mraid.js request is
 * redirected to a bundled copy. Every navigation is cancelled and read as a signal: special hosts
 * settle the load result, and other hosts become ad events. The load result is emitted at most
 * once, from page finish, the special hosts, a renderer crash or an error, whichever comes first.
 * Call waitForCustomLoadCompleteEvent before the page finishes if the load result should wait for
 * a host signal.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

import io.voodoo.adn.sdk.internal.core.shared.model.AdWebEvent
import io.voodoo.adn.sdk.internal.core.shared.model.Result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal open class AdWebViewClient(
    context: Context,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : WebViewClientCompat() {

    /**
     * Maps every path on the loader's asset domain to the app's assets folder, and keeps only the
     * application context.
     */
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/", WebViewAssetLoader.AssetsPathHandler(context.applicationContext))
        .build()

    /**
     * No replay: an event emitted while nothing is collecting is dropped.
     */
    private val _event = MutableSharedFlow<AdWebEvent>()
    val event = _event as SharedFlow<AdWebEvent>

    /**
     * Also no replay, so collectors must subscribe before the load settles or the single result is
     * lost.
     */
    private val _loadResult = MutableSharedFlow<Result<Unit, String>>()
    val loadResult = _loadResult as SharedFlow<Result<Unit, String>>

    /**
     * Latches after the first result, so onLoadResult ignores later calls.
     */
    private var loadCompleted = false
    private var waitCustomLoadCompleteEvent = false

    private var mraidInjected = false

    private fun onEvent(event: AdWebEvent) = scope.launch {
        _event.emit(event)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? = try {
        // Requests outside the asset domain get null, and the WebView fetches them normally. A
        // thrown error also falls back to null.
        assetLoader.shouldInterceptRequest(request.resolveMraidJsPath())
    } catch (throwable: Throwable) {
        null
    }

    fun waitForCustomLoadCompleteEvent(
        content: String,
        forceWait: Boolean,
    ) {
        // For example, content containing "wrapper-success" makes page finish silent. The result
        // then waits for that host to be navigated to.
        waitCustomLoadCompleteEvent = if (forceWait) true
        else {
            content.contains(WRAPPER_SUCCESS)
                    || content.contains(LOAD_SUCCESS)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // This may run more than once, but the latch keeps only the first result.
        if (!waitCustomLoadCompleteEvent) onLoadResult(Result.Success(Unit))
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        try {
            val uri = request.url
            Log.d(TAG, "OverrideUrlLoading : $uri")
            uri.handleOverrideUrlLoading()
        } catch (_: Throwable) {
        }
        // Always true, so no navigation happens inside the WebView, even when handling throws.
        return true
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        onLoadResult(Result.Failure(AD_WEBVIEW_PROCESS_GONE_ERROR))
        Log.e(TAG, AD_WEBVIEW_PROCESS_GONE_ERROR)
        // Returning true reports the crash as handled, so the app process is not killed.
        return true
    }

    @Deprecated("Deprecated in Android API 23")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        onLoadResult(Result.Failure(AD_WEBVIEW_ERROR))
        Log.d(TAG, "onReceivedError : $description")
    }

    private fun Uri.handleOverrideUrlLoading() {
        // A URL whose host is "load-error" fails the load. A URL whose host is "load-success"
        // completes it.
        when (host) {
            LOAD_ERROR,
            WRAPPER_ERROR -> onLoadResult(Result.Failure((AD_WEB_LOAD_ERROR)))

            LOAD_SUCCESS,
            WRAPPER_SUCCESS -> onLoadResult(Result.Success(Unit))

            else -> AdWebEvent.from(this)?.let { onEvent(it) }
        }
    }

    // The first mraid.js request is served from the bundled assets instead of the network
    private fun WebResourceRequest.resolveMraidJsPath(): Uri {
        val urlString = url?.toString().orEmpty()
        // Any URL ending in mraid.js matches, e.g. ".../v2/mraid.js". A trailing query string
        // prevents a match.
        val rewritten = if (!mraidInjected && urlString.endsWith(MRAID_JS_MATCHER)) {
            mraidInjected = true
            Log.w(TAG, "Replacing mraid.js with assets version")
            "https://appassets.androidplatform.net/$ASSETS_MRAID_JS"
        } else urlString
        return Uri.parse(rewritten)
    }

    private fun onLoadResult(result: Result<Unit, String>) {
        if (loadCompleted) return
        // The flag is set before launching, so a second call that arrives before the emit runs is
        // still dropped.
        loadCompleted = true
        scope.launch {
            _loadResult.emit(result)
        }
    }

    companion object {
        private const val TAG = "WebView"
        private const val LOAD_SUCCESS = "load-success"
        private const val LOAD_ERROR = "load-error"
        private const val WRAPPER_SUCCESS = "wrapper-success"
        private const val WRAPPER_ERROR = "wrapper-error"
        private const val AD_WEB_LOAD_ERROR = "AdWebLoadError"
        private const val AD_WEBVIEW_ERROR = "AdWebViewInternalError"
        private const val AD_WEBVIEW_PROCESS_GONE_ERROR = "AdWebViewDestroyedError"

        private const val ASSETS_MRAID_JS = "adn.mraid.js"
        private const val MRAID_JS_MATCHER = "mraid.js"
    }
}
