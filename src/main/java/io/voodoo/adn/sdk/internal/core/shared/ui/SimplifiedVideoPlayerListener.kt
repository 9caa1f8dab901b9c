/*
 * Callbacks from the underlying video player to its view: errors, progress ticks, the first
 * rendered frame, and play or pause changes.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress

internal interface SimplifiedVideoPlayerListener {
    fun onPlayerError(error: String?)

    /** Position every PLAYER_PROGRESS_INTERVAL ms while playing, then Finished once at the end. */
    fun onPlayerProgress(progress: PlaybackProgress?)

    fun onPlayerRenderFirstFrame()

    fun onPlayerStateChange(isPlaying: Boolean)
}
