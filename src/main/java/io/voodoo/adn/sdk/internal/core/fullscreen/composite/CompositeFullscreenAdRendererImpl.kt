/*
 * A fullscreen ad view that stacks creative views in a ViewFlipper, shows one at a time, and
 * overlays a countdown dismiss button and a privacy button. applyLayoutConfig stores the config
 * that sets the background, the privacy button and every later restyle of the dismiss button, so
 * it should run before showCreative. attachCreatives loads the views and shows index 0,
 * showCreative switches between them, and destroy tears the view down. Button clicks go to the
 * interactor given through setInteractor, and do nothing while none is set.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButton
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButton
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.alignChild
import io.voodoo.adn.sdk.internal.core.shared.utils.secondToMillis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

internal class CompositeFullscreenAdRendererImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), CompositeFullscreenAdRenderer {

    private var interactor: CompositeFullscreenAdInteractor? = null
    private var layoutConfig: AdRenderConfig? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    private val dismissButton: CountdownButton
    private val container: ViewFlipper
    private val infoButton: GenericIconButton

    init {
        inflate(context, R.layout.adn__view_composite_ad_renderer, this)
        // A dismiss click goes through onClose, so it reaches the interactor as a close click
        // whether the button is showing skip or close.
        dismissButton = findViewById<CountdownButtonImpl>(R.id.adn__compositeAdCloseButton).apply {
            setOnClick { onClose() }
        }
        container = findViewById(R.id.adn__compositeAdContentLayout)
        infoButton = findViewById<GenericIconButtonImpl>(R.id.adn__compositeAdPrivacyButton).apply {
            setOnClick { interactor?.onPrivacyClick() }
        }
    }

    override fun applyLayoutConfig(config: AdRenderConfig) {
        this.layoutConfig = config
        this.setBackgroundColor(config.render.backgroundColor)
        this.renderInfoButton(config)
    }

    override fun setInteractor(adInteractor: CompositeFullscreenAdInteractor) {
        this.interactor = adInteractor
    }

    /**
     * Any earlier creatives are removed first. The list order sets the indices that showCreative
     * uses, so the first view is the main creative and the second is the secondary one.
     */
    override fun attachCreatives(creatives: List<View>) {
        container.removeAllViews()
        creatives.forEach { view ->
            container.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            view.visibility = VISIBLE
        }
        this.visibility = VISIBLE
        container.displayedChild = MAIN_CREATIVE_INDEX
    }

    /**
     * The countdown must be configured in renderCloseButton before startCountdown runs, so the new
     * delay applies to this creative.
     */
    override fun showCreative(creativeIndex: Int) {
        container.displayedChild = creativeIndex
        renderCloseButton(creativeIndex)
        dismissButton.startCountdown()
    }

    private fun renderCloseButton(creativeIndex: Int) {
        // If no config has been applied, the button is not restyled and keeps its previous delay,
        // visibility and tag, but the countdown still starts.
        val config = layoutConfig ?: return

        // Index 0 uses the skip style with skipDelaySeconds and is tagged "AdSkip", and index 1
        // uses the close style with closeDelaySeconds. Any other index, such as 2, reuses the
        // close style with a fixed 1-second delay converted by secondToMillis.
        val (render, delaySeconds, btnType) = when (creativeIndex) {
            MAIN_CREATIVE_INDEX -> Triple(
                config.render.skipButton,
                config.skipDelaySeconds,
                "AdSkip"
            )

            SECONDARY_CREATIVE_INDEX -> Triple(
                config.render.closeButton,
                config.closeDelaySeconds,
                "AdClose"
            )

            else -> Triple(config.render.closeButton, 1, "AdClose")
        }

        dismissButton.setCountdown(delaySeconds.secondToMillis(), render.mode)
        dismissButton.setVisible(true)
        // The tag records which role the dismiss button currently plays.
        dismissButton.setTag(btnType)
        alignChild(dismissButton, render)
        dismissButton.render(render)
    }

    /**
     * The privacy button is made visible every time a config is applied. Its position and look
     * come from the privacy button part of the render config.
     */
    private fun renderInfoButton(config: AdRenderConfig) {
        val render = config.render.privacyButton

        infoButton.setVisible(true)
        alignChild(infoButton, render)
        infoButton.render(render)
    }

    override fun adjustClickSizeRatioAfterClick() {
        dismissButton.updateClickRatioToAfterClickValue()
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        dismissButton.registerLifeCycle(lifecycle)
    }

    private fun onClose() {
        interactor?.onCloseClick()
    }

    /**
     * The scope is cancelled and the creatives are removed before the dismiss button is destroyed.
     */
    override fun destroy() {
        scope.cancel()
        visibility = GONE
        container.removeAllViews()
        dismissButton.destroy()
    }

    private companion object {
        // Index of the main creative
        const val MAIN_CREATIVE_INDEX = 0
        // Index of the secondary creative
        const val SECONDARY_CREATIVE_INDEX = 1
    }
}
