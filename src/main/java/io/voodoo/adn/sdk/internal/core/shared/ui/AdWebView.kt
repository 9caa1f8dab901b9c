/*
 * Wraps a WebView for HTML ads whose client reports load outcomes and ad events as flows. load()
 * prepares the client, subscribes to its one-shot load result, then loads the markup and suspends
 * until that result arrives. Once loaded, adWebEvent and sendJs are the two-way channel with the
 * creative.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebEvent
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

/**
 * The WebView an HTML creative runs in. Its AdWebViewClient serves the SDK's mraid.js, blocks every
 * navigation and turns the navigations into load results and ad commands.
 */
internal class AdWebView(context: Context) : BaseWebView(context) {
    private val client = AdWebViewClient(context)

    init {
        webViewClient = client
    }

    /**
     * Loads the markup and suspends until its outcome: the page finished, or (with
     * hasCustomLoadComplete, or markup that reports itself) a load-success/load-error navigation.
     */
    suspend fun load(content: String, hasCustomLoadComplete: Boolean): Result<Unit, String> = coroutineScope {
        // Runs before loadDataWithBaseURL so the client already has this load's completion rule
        // when the first navigation arrives.
        client.waitForCustomLoadCompleteEvent(content, hasCustomLoadComplete)
        // Subscribed before loading: the load result is emitted once, with no replay.
        val result = async(start = CoroutineStart.UNDISPATCHED) { client.loadResult.first() }
        loadDataWithBaseURL(BASE_URL, content, "text/html", "UTF-8", null)
        result.await()
    }

    fun adWebEvent(): SharedFlow<AdWebEvent> = client.event

    fun sendJs(js: String) {
        // The script's return value is dropped because the callback is null.
        evaluateJavascript(js, null)
    }

    private companion object {
        /** The asset loader's origin, so the markup's relative mraid.js resolves to the bundled script. */
        const val BASE_URL = "https://appassets.androidplatform.net/"
    }
}
