/*
 * Maps exact lowercase orientation strings to three enum values; any other spelling, or null,
 * yields null.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.model

internal enum class MraidOrientation {
    Portrait,
    Landscape,
    None;

    companion object {

        fun from(string: String?): MraidOrientation? {
            return when (string) {
                "portrait" -> Portrait
                "landscape" -> Landscape
                "none" -> None
                else -> null
            }
        }
    }
}
