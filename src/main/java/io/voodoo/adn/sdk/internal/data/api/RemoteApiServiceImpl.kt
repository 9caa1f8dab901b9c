/*
 * Posts a whole batch of tracking events as one JSON body through the injected Ktor client and
 * turns the outcome into a CallResult. The endpoint comes from a system property when it is set,
 * and otherwise from a fixed default. Exceptions raised by the request or by the status check are
 * logged through AdnLogger and returned as error results rather than rethrown.
 */
package io.voodoo.adn.sdk.internal.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.voodoo.adn.sdk.internal.data.model.TrackingEventBody
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.data.utils.requestTimeoutMillis
import io.voodoo.adn.sdk.internal.logger.AdnLogger

internal class RemoteApiServiceImpl(
    private val httpClient: HttpClient,
) : RemoteApiService {
    override suspend fun sendTrackingEvents(eventsBody: List<TrackingEventBody>): CallResult<Unit> {
        return try {
            val params =
                httpClient.post(
                    urlString = System.getProperty(URL_PROPERTY) ?: "https://events.tracking.example/sdk",
                    block = {
                        requestTimeoutMillis(TIMEOUT_MILLIS)
                        contentType(ContentType.Application.Json)
                        setBody(eventsBody)
                    },
                )

            try {
                // Only a 2xx status counts as success; for example, a 404 becomes an error whose
                // message carries the status. The response body is not read.
                if (params.status.isSuccess()) CallResult.success(Unit) else CallResult.error(Exception("Http Error status: ${params.status}"))
            } catch (e: Exception) {
                AdnLogger.e(TAG, e)
                CallResult.error(e)
            }
        } catch (e: Exception) {
            AdnLogger.e(TAG, e)
            CallResult.error(e)
        }
    }

    companion object {
        /**
         * 12 seconds, applied to each request through requestTimeoutMillis.
         */
        const val TIMEOUT_MILLIS = 12000L

        const val TAG = "RemoteApiService"

        /** System property that, when set, replaces the analytics endpoint (the example and the tests point it at a local server). */
        const val URL_PROPERTY = "adn.analytics.url"
    }
}
