package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

/**
 * Tracks an [url] once the current video reached a [percents] progression in the video.
 */
internal class PercentageProgressTracker (
    val url: String,
    val percents: Int
)
