package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

/**
 * Tracks an [url] once the current video reached a [millis] mark.
 */
internal class AbsoluteProgressTracker(
    val url: String,
    val millis: Long,
)
