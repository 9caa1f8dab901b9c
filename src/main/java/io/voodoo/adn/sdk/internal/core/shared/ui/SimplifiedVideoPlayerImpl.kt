/*
 * Wraps an ExoPlayer inside a StyledPlayerView, building the player lazily on the first play call
 * and driving it through explicit calls or a registered lifecycle. Player callbacks go through one
 * Player.Listener to the owner's SimplifiedVideoPlayerListener: the first frame, errors and
 * playing-state changes. While playing, a main-thread coroutine also sends a position update every
 * PLAYER_PROGRESS_INTERVAL milliseconds. The shouldPlayVideo flag is set by play and cleared when
 * the media ends or the player is disposed, and it decides whether resume starts playback. destroy
 * must be the last call, because it cancels the coroutine scope for good.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.lifecycle.Lifecycle

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This class implement a simplified video player to reuse in many place in the sdk.
 *
 * - Listeners to get updates about video progress and states.
 * - Life cycle integration to resume and pause the video
 */
internal class SimplifiedVideoPlayerImpl(
    context: Context,
    attrs: AttributeSet?
) : StyledPlayerView(context, attrs), SimplifiedVideoPlayer {


    /**
     * Main dispatcher, so the progress loop reads the player on the main thread, the same thread
     * play builds it on.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var lifecycleHandler: LifecycleHandler? = null
    private var exoPlayer: ExoPlayer? = null
    private var listener: SimplifiedVideoPlayerListener? = null
    private var playbackProgressJob: Job? = null

    /**
     * While false, resume does nothing, so a lifecycle resume never starts a video that was never
     * played or has already finished.
     */
    private var shouldPlayVideo = false
    private var savedSeekToPositionMillis: Long = 0

    override fun setListener(playerListener: SimplifiedVideoPlayerListener) {
        this.listener = playerListener
    }

    /**
     * Stored even before a player exists; play copies the stored value onto the new player, so
     * muting before play still takes effect.
     */
    override var isMute: Boolean = false
        set(value) {
            field = value
            exoPlayer?.setMute(value)
        }

    /**
     * Only the first call builds a player and loads uriSource; later calls reuse that player, set
     * the flag and resume.
     */
    override fun play(uriSource: String?) {
        if (exoPlayer == null) {
            // Pausing at the end of each media item stops playback at STATE_ENDED; playWhenReady
            // false keeps it from starting until resume calls play.
            exoPlayer = ExoPlayer.Builder(context).setPauseAtEndOfMediaItems(true).build().apply {
                playWhenReady = false
                setMute(isMute)
                addListener(exoPlayerListener)
                setUriSource(uriSource)
            }
            useController = false
            player = exoPlayer
        }
        shouldPlayVideo = true
        resume()
    }

    private val exoPlayerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            if (playbackState == Player.STATE_ENDED) {
                // If exoPlayer is already null, the duration falls back to 1. The reset that
                // follows clears shouldPlayVideo, so a later lifecycle resume does not restart the
                // ended video.
                onPlaybackProgress(PlaybackProgress.Finished(exoPlayer?.duration ?: 1))
                resetPlaybackState()
            }
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            listener?.onPlayerRenderFirstFrame()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            onPlayingStateChange(isPlaying)
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            listener?.onPlayerError("VideoError: ${error.errorCodeName}")
        }
    }

    private fun disposeExoPlayer() {
        // Any error during teardown is swallowed, so destroy still goes on to clear the listener.
        runCatching {
            onPause()
            player = null
            exoPlayer?.removeListener(exoPlayerListener)
            exoPlayer?.release()
            exoPlayer = null
            shouldPlayVideo = false
        }
    }

    override fun destroy() {
        scope.cancel()
        lifecycleHandler?.destroy()
        lifecycleHandler = null
        playbackProgressJob?.cancel()
        disposeExoPlayer()
        listener = null
    }

    /**
     * Only the first lifecycle is used and later calls return early; the handler gets resume and
     * pause as its callbacks.
     */
    override fun registerLifeCycle(lifecycle: Lifecycle) {
        if (lifecycleHandler != null) {
            return
        }
        lifecycleHandler = LifecycleHandler(
            lifecycle,
            ::resume,
            ::pause,
        )
    }

    private fun ExoPlayer.isMute(): Boolean = volume == 0f

    private fun ExoPlayer.setMute(value: Boolean) {
        // Muted means volume 0 and unmuted means full volume 1.
        volume = if (value) 0f else 1f
    }

    private fun ExoPlayer.setUriSource(uriSource: String?) {
        // A null uri leaves the player with no media item. A failure while building or preparing
        // the item is reported to the listener and not thrown.
        if (uriSource != null) {
            try {
                setMediaItem(MediaItem.fromUri(uriSource))
                prepare()
            } catch (e: Exception) {
                listener?.onPlayerError("Video Uri error")
            }
        }
    }

    private fun resetPlaybackState() {
        shouldPlayVideo = false
        savedSeekToPositionMillis = 0
    }

    override fun resume() {
        if (!shouldPlayVideo) {
            return
        }
        // The view's own onResume comes before the player's play, matching pause, which calls
        // onPause before pausing the player.
        onResume()
        exoPlayer?.play()
    }

    override fun pause() {
        onPause()
        exoPlayer?.pause()
    }

    override fun seekTo(positionMillis: Long) {
        savedSeekToPositionMillis = positionMillis
        exoPlayer?.seekTo(positionMillis)
    }

    private fun onPlayingStateChange(isPlaying: Boolean) {
        if (isPlaying) {
            startPlaybackProgressJob()
        } else {
            playbackProgressJob?.cancel()
        }
        listener?.onPlayerStateChange(isPlaying)

        // keep the screen on while the video plays
        keepScreenOn = isPlaying
    }

    private fun onPlaybackProgress(progress: PlaybackProgress) {
        listener?.onPlayerProgress(progress)
    }

    private fun startPlaybackProgressJob() {
        // Cancelling first keeps a single progress loop even when playing turns on again and
        // again. With the 500 ms interval, a video that plays for 1.2 s gets updates near 0.5 s
        // and 1.0 s. The loop stops when playing stops or the scope is cancelled.
        playbackProgressJob?.cancel()
        playbackProgressJob = scope.launch {
            delay(PLAYER_PROGRESS_INTERVAL)
            while (true) {
                exoPlayer?.apply {
                    onPlaybackProgress(PlaybackProgress.Position(currentPosition, duration))
                }
                delay(PLAYER_PROGRESS_INTERVAL)
            }
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("com.google.android.exoplayer", this, me);
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 != 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            setMeasuredDimension(0, 0)
        }
    }
}
