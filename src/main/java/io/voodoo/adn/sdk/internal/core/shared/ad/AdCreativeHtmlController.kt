/*
 * Runs an HTML creative through an MRAID view controller. load hands the content to the controller
 * and records a render state from its result, while show and creativeView delegate to it.
 * Controller events are relayed to the interactor as click, close and displayed callbacks until
 * destroy cancels the collection.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import android.content.Context
import android.view.View
import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidPlacementType
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdController
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdControllerEvent
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdControllerImpl
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.toRenderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AdCreativeHtmlController(
    private val context: Context,
    private val content: String,
    private val config: AdWebConfig,
    private val interactor: AdCreativeInteractor,
    private val viewController: MraidAdController = MraidAdControllerImpl(
        context,
        MraidPlacementType.Interstitial,
        config
    ),
    scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : AdCreativeController {

    /**
     * Starts at NONE and becomes PROGRESS while a load is in flight. It then takes whatever the
     * load result maps to, and destroy resets it to NONE.
     */
    private var renderState = RenderState.NONE

    private val eventJob: Job

    init {
        // Collection runs on the supplied scope, which defaults to the main dispatcher; the
        // collecting job is cancelled on destroy so no events reach the interactor afterwards.
        eventJob = viewController.event.onEach { event ->
            when (event) {
                is MraidAdControllerEvent.ClickThrough -> interactor.onCreativeClick(
                    AssetType.AD_CREATIVE_MRAID
                )

                // Dismiss maps to close and Impression maps to displayed, while any other event
                // kind falls to the else branch and is dropped.
                MraidAdControllerEvent.Dismiss -> interactor.onCreativeClose()
                MraidAdControllerEvent.Impression -> interactor.onCreativeDisplayed()
                else -> Unit
            }
        }.launchIn(scope)

        viewController.setTag("AdHtmlCreative")
    }

    /**
     * Suspends until the controller finishes loading. The state is updated before the same result
     * is returned, so renderingState already reflects the outcome when load returns.
     */
    override suspend fun load(): Result<Unit, String> {
        renderState = RenderState.PROGRESS
        val result = viewController.load(content)
        renderState = result.toRenderState()
        return result
    }

    override fun show() {
        viewController.show()
    }

    override fun creativeView(): View = viewController.adView()

    override fun renderingState(): RenderState = renderState

    /**
     * Resets the state and stops event collection before the controller itself is destroyed.
     */
    override fun destroy() {
        renderState = RenderState.NONE
        eventJob.cancel()
        viewController.destroy()
    }
}
