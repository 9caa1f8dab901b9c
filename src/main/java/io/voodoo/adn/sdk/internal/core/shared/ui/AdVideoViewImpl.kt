/*
 * Hosts a video ad: it inflates a layout holding a click-through overlay, a player, a progress bar
 * and a mute button, then relays the player's callbacks to a single AdVideoViewListener. Events
 * that arrive before setListener, or after destroy clears it, are dropped. applyLayoutConfig sets
 * the mute state and whether the progress bar is shown. show starts playback and reveals the view.
 * destroy hides the view and releases the player.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import java.io.File

internal class AdVideoViewImpl(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs),
    AdVideoView, SimplifiedVideoPlayerListener {
  private val playerProgressBar: ProgressBar
  private val clickThroughView: View
  private val muteButton: GenericIconButton
  private val videoPlayer: SimplifiedVideoPlayer
  private var listener: AdVideoViewListener? = null

  init {
    inflate(context, R.layout.adn__view_video, this)
    // The non-null assertion makes construction throw if the inflated layout lacks this id.
    clickThroughView = findViewById<View?>(R.id.adn__videoClickThroughView)!!.apply {
      setCoordinateClickListener { e -> listener?.onClicked(e) }
    }
    videoPlayer = findViewById<SimplifiedVideoPlayerImpl>(R.id.adn__videoPlayerView).apply {
      setListener(this@AdVideoViewImpl)
    }
    playerProgressBar = findViewById(R.id.adn__videoProgressBar)
    muteButton = findViewById<GenericIconButtonImpl>(R.id.adn__videoMuteButton).apply {
      setOnClick {
        // The new state is the inverse of the player's current mute flag, not of the button's
        // icon, so the two cannot drift apart across toggles.
        val muted = !videoPlayer.isMute;
        setIsMute(muted)
        listener?.onMuteChange(muted)
      }
    }
  }

  override fun setVideoClickable(clickable: Boolean) {
    clickThroughView.visibility = if (clickable) View.VISIBLE else View.GONE
  }

  override fun setTag(value: String) {
    clickThroughView.tag = value
  }

  override fun onPlayerError(error: String?) {
    listener?.onError(error)
  }

  override fun onPlayerProgress(progress: PlaybackProgress?) {
    // The listener gets every progress value, including null or non-position ones, before the bar
    // decides whether to use it.
    listener?.onProgress(progress)
    updateVideoProgressBar(progress)
  }

  override fun onPlayerRenderFirstFrame() {
    listener?.onDisplayed()
  }

  override fun onPlayerStateChange(isPlaying: Boolean) {
    listener?.onIsPlaying(isPlaying)
  }

  override fun registerLifeCycle(lifecycle: Lifecycle) {
    videoPlayer.registerLifeCycle(lifecycle)
  }

  override fun setListener(viewListener: AdVideoViewListener) {
    this.listener = viewListener
  }

  override fun applyLayoutConfig(config: AdRenderConfig) {
    setBackgroundColor(config.render.backgroundColor)
    this.renderMuteButton(config)
    this.renderPlayerProgress(config)
  }

  override fun show(file: File?) {
    videoPlayer.play(file?.absolutePath)
    visibility = View.VISIBLE
  }

  private fun renderMuteButton(config: AdRenderConfig) {
    if (config.canMute) {
      val renderConfig = config.render.muteButton
      muteButton.apply {
        setVisible(true)
        this@AdVideoViewImpl.alignChild(this, renderConfig)
        render(renderConfig)
      }
    } else {
      muteButton.setVisible(false)
    }
    // This runs even when canMute is false, so the player still takes config.isMute while the
    // button is hidden.
    this.setIsMute(config.isMute)
  }

  private fun setIsMute(isMute: Boolean) {
    if (isMute) muteButton.showSecondaryIcon() else muteButton.showPrimaryIcon()
    videoPlayer.isMute = isMute
  }

  private fun renderPlayerProgress(config: AdRenderConfig) {
    if (config.progressBarEnabled) {
      val renderConfig = config.render.progressBar
      playerProgressBar.apply {
        visibility = View.VISIBLE
        isEnabled = true
        indeterminateTintList = ColorStateList.valueOf(renderConfig.tint)
      }
    } else {
      playerProgressBar.apply {
        visibility = View.GONE
        // Disabling the bar is what makes updateVideoProgressBar ignore later progress events.
        isEnabled = false
      }
    }
  }

  override fun destroy() {
    this.visibility = View.GONE
    videoPlayer.destroy()
    // Clearing the listener after the player is destroyed means any late player callbacks reach no
    // one.
    listener = null
  }

  override fun adView(): AdVideoViewImpl {
    return this
  }

  private fun updateVideoProgressBar(progress: PlaybackProgress?) {
    // Only Position progress moves the bar. For example, a total of 30000 and a current position
    // of 15000 give a half-filled bar. Values are narrowed from Long with toInt.
    if (playerProgressBar.isEnabled && progress is PlaybackProgress.Position) {
      playerProgressBar.max = progress.totalDurationMillis.toInt()
      playerProgressBar.progress = progress.currentPositionMillis.toInt()
    }
  }
}
