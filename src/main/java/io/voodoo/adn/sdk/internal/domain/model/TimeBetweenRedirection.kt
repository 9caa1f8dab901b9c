/*
 * Maps a minimum-gap key to its seconds; only 1, 3, 5 and 10 seconds are defined.
 */
package io.voodoo.adn.sdk.internal.domain.model

/** Minimum time between two redirections of an HTML creative; the key is the number of seconds. */
internal enum class TimeBetweenRedirection(val key: String, val value: Int) {
    SECONDS_1(key = "1", value = 1),
    SECONDS_3(key = "3", value = 3),
    SECONDS_5(key = "5", value = 5),
    SECONDS_10(key = "10", value = 10),
}
