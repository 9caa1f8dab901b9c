/*
 * Keys are lowercase with an underscore, so WEB_STREAM is "web_stream".
 */
package io.voodoo.adn.sdk.internal.core.shared.model

/** Format of an ad; the key is the bid response's type value. */
internal enum class AdType(val key: String) {
    VAST("vast"),
    COMPOSITE("composite"),
    WEB_STREAM("web_stream"),
}
