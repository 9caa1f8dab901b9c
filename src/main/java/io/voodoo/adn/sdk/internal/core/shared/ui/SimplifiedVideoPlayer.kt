package io.voodoo.adn.sdk.internal.core.shared.ui

/**
 * Use to define the update time in milliseconds. /!\ Currently not customizable by developers.
 */
internal const val PLAYER_PROGRESS_INTERVAL: Long = 500

/** A video player view that plays one media uri, follows the screen's lifecycle and reports progress. */
internal interface SimplifiedVideoPlayer {
    fun setListener(playerListener: SimplifiedVideoPlayerListener)

    var isMute: Boolean

    fun play(uriSource: String?)

    fun resume()

    fun pause()

    fun seekTo(positionMillis: Long)

    fun registerLifeCycle(lifecycle: androidx.lifecycle.Lifecycle)

    fun destroy()
}
