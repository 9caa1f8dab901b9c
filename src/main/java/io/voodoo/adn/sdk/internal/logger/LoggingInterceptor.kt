/*
 * Times each OkHttp call and, when HttpLogger is verbose, reports its URL, method, start time,
 * POST body, status code and latency through HttpLogger. Logging happens after the response
 * returns, and runCatching swallows any failure while building the event, so the response is
 * always returned unchanged.
 */
package io.voodoo.adn.sdk.internal.logger

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

internal class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)

        if (HttpLogger.isVerbose()) {
            logRequest(start, request, response)
        }

        return response
    }

    private fun logRequest(start: Long, request: Request, response: Response) {
        runCatching {
            // Latency runs from before proceed until it returned, excluding any later reading of
            // the response body.
            val latency = System.currentTimeMillis() - start

            HttpLogger.log(
                HttpLogEvent(
                    url = request.url.toString(),
                    method = request.method,
                    startTime = start,
                    requestBody = extractBody(request),
                    httpCode = response.code,
                    totalExecutionTime = latency
                )
            )
        }
    }

    private fun extractBody(request: Request): String? {
        runCatching {
            val body = request.body
            // Only POST bodies are read; other methods, a null body or a failed write yield null.
            if (request.method == POST_REQUEST && body != null) {
                val buffer = Buffer()
                body.writeTo(buffer)
                return buffer.readUtf8()
            }
        }
        return null
    }

    private companion object {
        const val POST_REQUEST = "POST"
    }
}
