/*
 * Maps a redirection-strategy key, "0" to "2", to the policy for open requests.
 */
package io.voodoo.adn.sdk.internal.domain.model

/** Which open requests of an HTML creative may leave the ad: all, only those right after a user click, or none. */
internal enum class WebRedirectionStrategy(val key: String) {
    ALLOW_ALL(key = "0"),
    ONLY_CLICK(key = "1"),
    DISABLE_ALL(key = "2"),
}
