/*
 * Lazily builds one Json configuration and one Ktor client that uses it, each on first use.
 * Callers reach them through jsonParserInstance and httpClientInstance.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import io.voodoo.adn.sdk.internal.core.shared.http.HttpClientEngineFactory
import kotlinx.serialization.json.Json

/** One Json for every payload the SDK reads: unknown keys are skipped, so new server fields do no harm. */
private val json by lazy {
    Json {
        ignoreUnknownKeys = true
        // isLenient accepts relaxed JSON such as unquoted strings. explicitNulls = false leaves
        // null properties out when encoding and reads a missing nullable field as null.
        isLenient = true
        explicitNulls = false
    }
}

/**
 * One HTTP client for the whole SDK (analytics, creatives, trackers): OkHttp engine with the HTTP
 * log interceptor, JSON bodies, and the timeout plugin that per-request timeouts need.
 */
private val client by lazy {
    HttpClient(HttpClientEngineFactory.instance()) {
        install(ContentNegotiation) { json(json) }
        install(HttpTimeout)
        // Responses that are not 2xx are returned, not thrown, so callers must check the status
        // themselves.
        expectSuccess = false
    }
}

internal fun jsonParserInstance(): Json = json

internal fun httpClientInstance(): HttpClient = client
