/*
 * Parses offsets from tracking attributes. Text ending in % becomes a Percentage truncated to an
 * integer, and any other text goes through parseTimeMillis into an Absolute.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** A point of the video: a time (HH:MM:SS or HH:MM:SS.mmm) or a share of the duration ("25%"). */
sealed class VastOffset {
    class Absolute(val millis: Long) : VastOffset()

    class Percentage(val percents: Int) : VastOffset()

    companion object {
        /** Null when the text is neither form. */
        fun parse(text: String?): VastOffset? {
            val value = text?.trim() ?: return null
            if (value.endsWith("%")) {
                // "12.5%" gives Percentage(12), while "%" alone or "abc%" gives null.
                return value.dropLast(1).trim().toDoubleOrNull()?.let { Percentage(it.toInt()) }
            }
            return parseTimeMillis(value)?.let { Absolute(it) }
        }

        /** HH:MM:SS or HH:MM:SS.mmm to milliseconds. */
        fun parseTimeMillis(text: String?): Long? {
            val parts = text?.trim()?.split(":") ?: return null
            // Exactly three colon-separated parts are needed, so "01:05" gives null.
            if (parts.size != 3) return null
            val hours = parts[0].toLongOrNull() ?: return null
            val minutes = parts[1].toLongOrNull() ?: return null
            val seconds = parts[2].toDoubleOrNull() ?: return null
            // Seconds may be fractional: "00:01:05.250" gives (0 + 60) * 1000 + 5250 = 65250 ms.
            return (hours * 3600 + minutes * 60) * 1000 + (seconds * 1000).toLong()
        }
    }
}
