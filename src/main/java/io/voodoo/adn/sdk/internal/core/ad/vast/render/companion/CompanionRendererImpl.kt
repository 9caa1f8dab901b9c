/*
 * A ConstraintLayout that shows a VAST companion creative with a countdown dismiss button and a
 * privacy button, and forwards creative events to a CompanionInteractor. Callers set the
 * interactor, apply a render config, then call load, which picks an image or HTML controller and
 * puts its view, hidden, into the content container. show then starts the countdown, shows the
 * creative and makes the layout visible. Controller callbacks come back through the
 * AdCreativeInteractor methods, which pass them on to the interactor when one is set. destroy
 * hides the layout, empties the container and releases the controller.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastResource
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeHtmlController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeImageController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeInteractor
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.toAdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButton
import io.voodoo.adn.sdk.internal.core.shared.ui.CountdownButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButton
import io.voodoo.adn.sdk.internal.core.shared.ui.GenericIconButtonImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.alignChild
import io.voodoo.adn.sdk.internal.core.shared.ui.detachFromParent
import io.voodoo.adn.sdk.internal.core.shared.utils.secondToMillis
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

internal class CompanionRendererImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    CompanionRenderer,
    AdCreativeInteractor {

    private val scope = CoroutineScope(Dispatchers.Main)
    private val dismissButton: CountdownButton
    private val resourceContainer: FrameLayout
    private val infoButton: GenericIconButton
    /**
     * Stays null until setInteractor is called, so any callbacks or button clicks before then are
     * silently dropped.
     */
    private var interactor: CompanionInteractor? = null
    /**
     * Null until load assigns a controller and null again after destroy; renderingState reports
     * FAIL while it is null.
     */
    private var creativeController: AdCreativeController? = null

    init {
        inflate(context, R.layout.adn__view_companion_renderer, this)

        // The close button goes through onCreativeClose, so a user dismiss and a close raised by
        // the creative reach the interactor by the same path.
        dismissButton = (findViewById<CountdownButtonImpl>(R.id.adn__companionCloseButton).also {
            it.setOnClick {
                onCreativeClose()
            }
        })
        resourceContainer = findViewById(R.id.adn__companionContentLayout)
        infoButton = findViewById<GenericIconButtonImpl>(R.id.adn__companionPrivacyButton).apply {
            setOnClick {
                interactor?.onPrivacyClick()
            }
        }
    }

    override fun setInteractor(companionInteractor: CompanionInteractor) {
        interactor = companionInteractor
    }

    /**
     * Makes both buttons visible and positions them from the config; it also sets the countdown
     * that show later starts, so it belongs before show.
     */
    override fun applyLayoutConfig(config: AdRenderConfig) {
        setBackgroundColor(config.render.backgroundColor)
        renderInfoButton(config)
        renderDismissButton(config)
    }

    private fun renderDismissButton(config: AdRenderConfig) {
        val closeButton = config.render.closeButton
        dismissButton.setCountdown(config.closeDelaySeconds.secondToMillis(), closeButton.mode)
        dismissButton.setVisible(true)
        dismissButton.setTag("AdClose")
        alignChild(dismissButton, closeButton)
        dismissButton.render(closeButton)
    }

    private fun renderInfoButton(config: AdRenderConfig) {
        val privacyButton = config.render.privacyButton
        infoButton.setVisible(true)
        alignChild(infoButton, privacyButton)
        infoButton.render(privacyButton)
    }

    override suspend fun load(companion: VastCompanionModel, featureConfig: AdFeatureConfig) {
        // Failures while building or loading the creative are swallowed
        runCatching {
            val creative: AdCreativeController
            val staticResource = companion.resource
            // Only a Static resource flagged as an image gets the image controller; every other
            // resource, including non-image static ones, is rendered as HTML with preload turned
            // off.
            if (staticResource is VastResource.Static && staticResource.isImageResource) {
                creative = AdCreativeImageController(
                    context = context,
                    content = staticResource.content(),
                    interactor = this,
                )
            } else {
                val adWebConfig = featureConfig.toAdWebConfig(preload = false)
                creative = AdCreativeHtmlController(
                    context = context,
                    content = staticResource.content(),
                    config = adWebConfig,
                    interactor = this,
                )
            }
            // Stored before attaching and loading, so if creative.load throws, renderingState
            // still asks this controller and destroy still releases it.
            creativeController = creative
            attachContentView(creative.creativeView())
            creative.load()
        }
    }

    override fun renderingState(): RenderState = creativeController?.renderingState() ?: RenderState.FAIL

    override fun adjustClickSizeRatioAfterClick() {
        dismissButton.updateClickRatioToAfterClickValue()
    }

    override suspend fun show() {
        // The countdown starts before the creative is shown and the layout is made visible.
        dismissButton.startCountdown()
        creativeController?.show()
        visibility = VISIBLE
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        dismissButton.registerLifeCycle(lifecycle)
    }

    private fun attachContentView(view: View) {
        // Each attached view gets a fresh generated id before it goes into the container.
        view.id = ViewCompat.generateViewId()
        // A view that already has a parent cannot be added to another ViewGroup, so it is detached
        // first; removeAllViews then clears any earlier creative.
        view.detachFromParent()
        resourceContainer.removeAllViews()
        resourceContainer.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Added INVISIBLE rather than GONE, so it is laid out at full container size while it is
        // still hidden.
        view.visibility = View.INVISIBLE
    }

    private fun detachContentView() {
        resourceContainer.removeAllViews()
    }

    override fun onCreativeDisplayed() {
        interactor?.onDisplayed()
    }

    override fun onCreativeClick(assetType: AssetType, xyCoordinate: XYCoordinate?) {
        interactor?.onClickThrough()
        // After a click-through the dismiss button switches to its after-click touch ratio, the
        // same change adjustClickSizeRatioAfterClick makes.
        dismissButton.updateClickRatioToAfterClickValue()
    }

    override fun onCreativeClose() {
        interactor?.onDismiss()
    }

    override fun onCreativeError(error: String?) {
        interactor?.onError(error)
        // A creative error stops the dismiss countdown after the interactor has been told.
        dismissButton.cancelCountDown()
    }

    override fun destroy() {
        // Removing the views and then destroying and nulling the controller means renderingState
        // returns FAIL afterwards, and a later show call finds no creative to show.
        scope.cancel()
        visibility = GONE
        detachContentView()
        creativeController?.destroy()
        creativeController = null
    }
}
