/*
 * Builds a Ktor HTTP client engine backed by OkHttp with a LoggingInterceptor added, and each call
 * to instance creates a new engine.
 */
package io.voodoo.adn.sdk.internal.core.shared.http

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.voodoo.adn.sdk.internal.logger.LoggingInterceptor

internal object HttpClientEngineFactory {
    internal fun instance(): HttpClientEngine {
        return OkHttp.create { addInterceptor(LoggingInterceptor()) }
    }
}
