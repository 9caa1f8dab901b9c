/*
 * Helpers for requests: a per-request Ktor timeout, a random UUID string, and a JSON object
 * encoded as one-line Base64 text.
 */
package io.voodoo.adn.sdk.internal.data.utils

import android.util.Base64
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import java.util.UUID
import org.json.JSONObject

internal fun HttpRequestBuilder.requestTimeoutMillis(millis: Long) {
    timeout { this.requestTimeoutMillis = millis }
}

internal fun randomUUID(): String {
    return UUID.randomUUID().toString()
}

/**
 * NO_WRAP leaves out line breaks in the encoded output.
 */
internal fun JSONObject.toBase64() = Base64.encodeToString(toString().toByteArray(), Base64.NO_WRAP)
