/*
 * Receives the HTTP log events that HttpLogger forwards while verbose logging is enabled.
 */
package io.voodoo.adn.sdk.internal.logger

interface CustomHttpLogger {
    fun log(event: HttpLogEvent)
}
