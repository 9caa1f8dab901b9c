/*
 * Maps a delay key to its countdown in whole seconds; only these five delays are defined.
 */
package io.voodoo.adn.sdk.internal.domain.model

/** Countdown before a close or skip button can be used; the key is the number of seconds. */
internal enum class AdButtonDelaySeconds(val key: String, val value: Int) {
    DELAY_0(key = "0", value = 0),
    DELAY_5(key = "5", value = 5),
    DELAY_10(key = "10", value = 10),
    DELAY_15(key = "15", value = 15),
    DELAY_30(key = "30", value = 30),
}
