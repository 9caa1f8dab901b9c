/*
 * Callbacks an AdVideoView sends to its owner: clicks with the touch point when one is known,
 * first frame, progress, errors, play state and mute toggles.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

internal interface AdVideoViewListener {
    fun onClicked(xyCoordinate: XYCoordinate?)

    /** The first frame is on screen. */
    fun onDisplayed()

    fun onProgress(progress: PlaybackProgress?)

    fun onError(error: String?)

    fun onIsPlaying(isPlaying: Boolean)

    fun onMuteChange(mute: Boolean)
}
