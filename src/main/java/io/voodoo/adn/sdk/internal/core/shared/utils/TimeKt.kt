/*
 * Second and millisecond conversions and ISO 8601 timestamps; each timestamp call builds its own
 * SimpleDateFormat, which is not thread-safe to share.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Multiplies as Long, so large second counts don't overflow Int: 5 gives 5000.
 */
internal fun Int.secondToMillis(): Long = this * 1000L

/** Whole seconds, rounded up, so 4001 ms shows as 5 and 0 ms as 0. */
internal fun Long.millisToSecond(): Long = (this + 999) / 1000

/** Current time in UTC, ISO 8601: 2024-05-01T10:15:30Z. */
internal fun utcNow(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date())

/** Current local time, ISO 8601 with the offset: 2024-05-01T12:15:30+02:00. */
internal fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date())
