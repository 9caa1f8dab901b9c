package io.voodoo.adn.sdk.internal.logger

/** One HTTP exchange as logged: times in epoch millis and milliseconds; the body is read for POSTs only. */
data class HttpLogEvent(
    val url: String,
    val method: String,
    val startTime: Long,
    val requestBody: String?,
    val httpCode: Int,
    val totalExecutionTime: Long,
)
