/*
 * Sends tracking GET requests to a list of URLs on a background IO coroutine and does not wait for
 * them. Callers get one shared, lazily created instance through the factory function and call
 * track. The returned flag only reports whether requests were scheduled.
 */
package io.voodoo.adn.sdk.internal.core.ad.webstream.tracker

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.client.request.url
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun WebStreamAdTracker(): WebStreamAdTracker = Instance

internal interface WebStreamAdTracker {
    fun track(urls: List<String>?): Boolean
}

private val Instance by lazy { WebStreamAdTrackerImpl() }

private class WebStreamAdTrackerImpl(
    private val httpClient: HttpClient = httpClientInstance()
) : WebStreamAdTracker {

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns false for a null or empty list without launching anything. A true result is returned
     * before any request has run.
     */
    override fun track(urls: List<String>?): Boolean {
        if (urls != null && urls.isNotEmpty()) {
            sendTrackers(urls)
            return true
        }
        return false
    }

    // Fires a GET request per URL; a failing request does not stop the others.
    private fun sendTrackers(urls: List<String>) {
        scope.launch(Dispatchers.IO) {
            // URLs are requested one after another, in list order, inside a single coroutine.
            urls.forEach { url ->
                try {
                    httpClient.prepareGet { url(url) }.execute()
                } catch (e: Exception) {
                }
            }
        }
    }
}
