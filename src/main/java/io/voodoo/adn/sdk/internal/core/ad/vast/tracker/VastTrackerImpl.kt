/*
 * Sends each tracking URL as an HTTP GET on an IO coroutine after filling its macros; track
 * returns before any request runs.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VastTrackerImpl(
    private val httpClient: HttpClient,
) : VastTracker {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    override fun track(
        urls: List<String>,
        error: VastError?,
        contentPlayHead: Int?,
        assetUri: String?,
    ) {
        // This value is made once per call, so every URL in the batch gets the same cache-busting
        // value.
        val cacheBusting = createCacheBustingString()

        scope.launch(Dispatchers.IO) {
            for (url in urls) {
                // Each URL has its own try, so one failing substitution or request does not stop
                // the rest.
                try {
                    val uri = substituteMacroses(
                        url,
                        error?.value,
                        contentPlayHead,
                        assetUri,
                        cacheBusting,
                    )

                    httpClient.prepareGet(uri).execute()
                } catch (e: Exception) {
                    // A failed tracking request is skipped
                }
            }
        }
    }
}
