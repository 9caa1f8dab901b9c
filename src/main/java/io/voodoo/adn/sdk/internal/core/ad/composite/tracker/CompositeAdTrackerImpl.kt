/*
 * Fires each tracking URL as an HTTP GET in the background, so track returns at once. Null or
 * empty lists are rejected with false. Otherwise one coroutine on the IO dispatcher requests the
 * URLs one after another.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.tracker

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CompositeAdTrackerImpl(
    private val httpClient: HttpClient = httpClientInstance()
) : CompositeAdTracker {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun track(urls: List<String>?): Boolean {
        if (urls.isNullOrEmpty()) return false
        sendTrackers(urls)
        // True only means the requests were launched, not that any of them succeeded.
        return true
    }

    private fun sendTrackers(urls: List<String>) {
        scope.launch(Dispatchers.IO) {
            // Each tracker is fired independently; a failing one doesn't stop the rest.
            urls.forEach { url ->
                try {
                    httpClient.prepareRequest {
                        url(url)
                        method = HttpMethod.Get
                    }.execute()
                } catch (e: Exception) {
                }
            }
        }
    }
}
