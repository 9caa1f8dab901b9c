/*
 * Gives the shared VAST tracker instance and helpers for tracker URLs. substituteMacroses fills
 * the ERRORCODE, CONTENTPLAYHEAD, ASSETURI and CACHEBUSTING placeholders when a value is given. It
 * then strips every bracketed token left over, so no unfilled macro stays in the URL.
 * createCacheBustingString makes a random eight-digit value for the cache-busting macro.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.lazy
import kotlin.random.Random
import kotlin.text.Regex

// region Singleton provider
/**
 * Singleton provider of [VastTracker] implementation
 */
fun VastTracker(): VastTracker = instance

/**
 * Created on first call and shared by every caller afterwards.
 */
private val instance by lazy { VastTrackerImpl(httpClientInstance()) }
// endregion

// region Util methods
private val ERRORCODE = Regex("\\[ERRORCODE]")
private val CONTENTPLAYHEAD = Regex("\\[CONTENTPLAYHEAD]")
private val CACHEBUSTING = Regex("\\[CACHEBUSTING]")
private val ASSETURI = Regex("\\[ASSETURI]")
/**
 * Matches any bracketed token up to the first closing bracket, e.g. "[FOO]".
 */
private val ANYMACROS = Regex("\\[[^]]*]")

internal fun createCacheBustingString(): String {
    // Yields 1 to 99999998, zero-padded to at least eight digits, so 42 becomes "00000042".
    return String.format("%08d", Random.nextInt(1, 99999999))
}

// Macros without a value are removed from the url
internal fun substituteMacroses(
    url: String,
    errorCode: Int?,
    contentPlayHead: Int?,
    assetUri: String?,
    cacheBusting: String?
): String {
    // Each substitution runs only when its value is non-null, and replace swaps every occurrence.
    // The final ANYMACROS sweep must come last, or it would erase named macros before they are
    // filled. Example: "x?e=[ERRORCODE]&cb=[CACHEBUSTING]&p=[FOO]" with errorCode 405 and a null
    // cacheBusting gives "x?e=405&cb=&p=".
    return url
        .run { if (errorCode != null) replace(ERRORCODE, "$errorCode") else this } // ERRORCODE substitution
        .run {
            // Zero still counts and gives 00:00:00.000; only null leaves the macro for the final
            // sweep to strip.
            if (contentPlayHead != null) replace(
                CONTENTPLAYHEAD,
                contentPlayHead.formatContentPlayHead()
            ) else this
        } // CONTENTPLAYHEAD substitution
        .run {
            // URL-encoding turns any brackets in the asset URI into %5B and %5D, so the final
            // sweep cannot strip them.
            if (assetUri != null) replace(
                ASSETURI,
                assetUri.urlEncode()
            ) else this
        } // ASSETURI substitution
        .run {
            // The cache-busting value goes in as given, without encoding.
            if (cacheBusting != null) replace(
                CACHEBUSTING,
                cacheBusting
            ) else this
        } // CACHEBUSTING substitution
        .replace(ANYMACROS, "")
}

/**
 * Milliseconds to HH:MM:SS.mmm; for example 3723004 gives "01:02:03.004". Hours are not wrapped at
 * 24.
 */
private fun Int.formatContentPlayHead(): String {
    // Hours are the total hours. Minutes and seconds are the totals modulo 60. For 3723004 ms that
    // is 1 hour, 62 % 60 = 2 minutes, 3723 % 60 = 3 seconds and 4 ms.
    val hours = TimeUnit.MILLISECONDS.toHours(toLong())
    val minutes =
        TimeUnit.MILLISECONDS.toMinutes(toLong()) % TimeUnit.HOURS.toMinutes(1)
    val seconds =
        TimeUnit.MILLISECONDS.toSeconds(toLong()) % TimeUnit.MINUTES.toSeconds(1)
    val milliseconds = toLong() % 1000
    return String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, milliseconds)
}

/**
 * Uses form encoding in UTF-8: a space becomes '+' and reserved characters become %XX.
 */
private fun String.urlEncode(): String {
    return try {
        // If encoding throws, the asset uri is replaced by an empty string rather than failing the
        // whole url.
        URLEncoder.encode(this, "UTF-8")
    } catch (e: Exception) {
        ""
    }
}
// endregion
