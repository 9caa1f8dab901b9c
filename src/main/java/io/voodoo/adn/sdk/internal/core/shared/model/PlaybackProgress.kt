/*
 * Position gives the current and total time in milliseconds while playing; Finished gives only the
 * final duration.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

/** Progress reported by the video player while it plays, and once when the video ended. */
sealed class PlaybackProgress {
    class Position(val currentPositionMillis: Long, val totalDurationMillis: Long) : PlaybackProgress()

    class Finished(val durationMillis: Long) : PlaybackProgress()
}
