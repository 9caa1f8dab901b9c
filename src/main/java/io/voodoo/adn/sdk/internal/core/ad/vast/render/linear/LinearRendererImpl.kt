/*
 * Builds the video ad screen in code, lays out its buttons from the render config, and relays
 * player and button events to a LinearInteractor. The view is the player's listener and also holds
 * the buttons' click handlers, so every report goes through this one class. Each event is
 * forwarded with a safe call on interactor, so events before setInteractor are dropped. show
 * starts the skip countdown that applyLayoutConfig configured. destroy stops the player and the
 * countdown and hides the view.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearModel
import io.voodoo.adn.sdk.internal.core.shared.constants.AdViewTags
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoView
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoViewImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoViewListener
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericTextButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.alignChild
import io.voodoo.adn.sdk.internal.core.shared.utils.secondToMillis

/**
 * The linear video's screen: the video (with its click zone, mute button and progress bar), the
 * skip button whose countdown starts with the video, the privacy (ad choices) button and, when the
 * layout config enables it, the learn-more button. Built in code, each part laid out by the config.
 */
internal class LinearRendererImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs), LinearRenderer, AdVideoViewListener {

    /**
     * Created here and owned by this view; destroy releases it.
     */
    private val videoView: AdVideoView = AdVideoViewImpl(context)
    private val skipButton = CountdownButtonImpl(context, null)
    private val infoButton = GenericIconButtonImpl(context)
    private val ctaButton = GenericTextButtonImpl(context)
    /**
     * Null until setInteractor. Each forward uses a safe call, so an event that arrives earlier is
     * lost rather than failing.
     */
    private var interactor: LinearInteractor? = null

    init {
        // Children are added in drawing order. The full-size video goes first, so the three
        // buttons added after it are drawn over it.
        addChild(videoView.adView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addChild(skipButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addChild(infoButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addChild(ctaButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // From here on this view receives the player's clicks, display, progress, errors and mute
        // changes.
        videoView.setListener(this)
        videoView.setTag(AdViewTags.CREATIVE_VIDEO_TAG)
        skipButton.setOnClick { interactor?.onSkip() }
        infoButton.setOnClick { interactor?.onPrivacyClick() }
        // The learn-more button counts as a click-through with no touch point. It takes the same
        // path as a tap on the video, including the skip button's click-ratio update.
        ctaButton.setOnClick { onClicked(null) }
    }

    private fun addChild(view: android.view.View, width: Int, height: Int) {
        // ConstraintLayout constraints name children by id, so each child gets a unique generated
        // id before any constraint can refer to it.
        view.id = ViewCompat.generateViewId()
        addView(view, LayoutParams(width, height))
    }

    override fun setInteractor(linearInteractor: LinearInteractor) {
        interactor = linearInteractor
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        // Only the player and the skip countdown follow the screen's lifecycle; the privacy and
        // learn-more buttons do not.
        videoView.registerLifeCycle(lifecycle)
        skipButton.registerLifeCycle(lifecycle)
    }

    /** Needs registerLifeCycle first: the skip countdown follows the screen. */
    override fun applyLayoutConfig(config: AdRenderConfig) {
        setBackgroundColor(config.render.backgroundColor)
        videoView.applyLayoutConfig(config)
        // Set to true here, so taps on the video reach onClicked as click-throughs.
        videoView.setVideoClickable(true)

        val skipRender = config.render.skipButton
        // Only visibility depends on skipEnabled. The countdown below is still configured, and
        // show still starts it, when the button is hidden.
        skipButton.setVisible(config.skipEnabled)
        skipButton.setTag(AdViewTags.SKIP_BUTTON_TAG)
        // The size comes from the skip render config and is written into the existing layout
        // params, so the button's other params stay as they were.
        skipButton.layoutParams = skipButton.layoutParams.apply {
            width = skipRender.size.width
            height = skipRender.size.height
        }
        // The configured delay goes from seconds to milliseconds, together with the render mode of
        // the skip button.
        skipButton.setCountdown(config.skipDelaySeconds.secondToMillis(), skipRender.mode)
        alignChild(skipButton, skipRender)
        skipButton.render(skipRender)

        val privacyRender = config.render.privacyButton
        // The privacy button is always shown, unlike the skip and learn-more buttons, which follow
        // the config flags.
        infoButton.setVisible(true)
        alignChild(infoButton, privacyRender)
        infoButton.render(privacyRender)

        val ctaRender = config.render.ctaButton
        ctaButton.setVisible(config.ctaEnabled)
        alignChild(ctaButton, ctaRender)
        ctaButton.render(ctaRender)
    }

    /**
     * Makes the view visible, then starts the skip countdown before playback is asked for, so the
     * countdown begins with the video.
     */
    override suspend fun show(linear: VastLinearModel) {
        visibility = VISIBLE
        skipButton.startCountdown()
        videoView.show(linear.mediaFile)
    }

    // AdVideoViewListener

    override fun onClicked(xyCoordinate: XYCoordinate?) {
        // Before the click is reported, the skip button's clickable zone switches to its
        // after-click ratio.
        skipButton.updateClickRatioToAfterClickValue()
        interactor?.onClickThrough(xyCoordinate)
    }

    override fun onDisplayed() {
        interactor?.onDisplayed()
    }

    override fun onProgress(progress: PlaybackProgress?) {
        // Null progress from the player is dropped, so the interactor only receives non-null
        // values.
        progress?.let { interactor?.onProgress(it) }
    }

    override fun onError(error: String?) {
        interactor?.onError(error)
    }

    /**
     * Play and pause state is not passed on; LinearInteractor has no callback for it.
     */
    override fun onIsPlaying(isPlaying: Boolean) = Unit

    override fun onMuteChange(mute: Boolean) {
        interactor?.onMuteChange(mute)
    }

    override fun destroy() {
        // Releases the player and the countdown, then hides the view; the children stay attached.
        videoView.destroy()
        skipButton.destroy()
        visibility = GONE
    }
}
