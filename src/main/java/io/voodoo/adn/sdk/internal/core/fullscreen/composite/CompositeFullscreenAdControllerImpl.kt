/*
 * Loads, shows and steps through a sequence of creatives that together form one fullscreen ad.
 * load parses the ad content on the IO dispatcher, builds one controller per creative and loads
 * them either all together or main-first; the parsed model is kept only when loading succeeds.
 * attachRender then connects a renderer and lifecycle to those controllers, and show displays the
 * creative at the current index. Each close advances to the next creative or emits Dismiss when
 * none remains. Impression and click tracking are retried until the tracker reports success once,
 * and every event is emitted on the controller's scope, which destroy cancels.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.content.Context

import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.ad.composite.helpers.CompositeAdParser
import io.voodoo.adn.sdk.internal.core.ad.composite.render.CompositeAdCreativeControllerList
import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdModel
import io.voodoo.adn.sdk.internal.core.ad.composite.tracker.CompositeAdTracker
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeInteractor
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.model.AssetLoadingStrategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Controller that manages integration logic for composite fullscreen ads
 */
internal class CompositeFullscreenAdControllerImpl(
    private val context: Context,
    private val parameters: AdInfo,
    private val externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(context),
    private val parser: CompositeAdParser = CompositeAdParser(),
    private val tracker: CompositeAdTracker = CompositeAdTracker(),
    private val creativeControllers: CompositeAdCreativeControllerList = CompositeAdCreativeControllerList(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : CompositeFullscreenAdController, AdCreativeInteractor, CompositeFullscreenAdInteractor {

    /*
     * -------------------------------------------------------------------------
     * Publics
     * -------------------------------------------------------------------------
     *
     */

    private val _event = MutableSharedFlow<CompositeFullscreenAdEvent>()
    /**
     * A MutableSharedFlow with no replay drops any event emitted while nothing is collecting, so
     * collectors must subscribe before load or show is called.
     */
    override val event: Flow<CompositeFullscreenAdEvent> = _event

    /*
     * -------------------------------------------------------------------------
     * Implementation
     * -------------------------------------------------------------------------
     *
     */

    private var ad: CompositeAdModel? = null
    /**
     * Set only after loading succeeds; attachRender applies it to the renderer when present.
     */
    private var adRenderConfig: AdRenderConfig? = null
    private var adRender: CompositeFullscreenAdRenderer? = null

    /**
     * Position in creativeControllers of the creative on screen; it advances only when the next
     * creative is shown and is reset to 0 by destroy.
     */
    private var currentCreativeIndex = 0
    /**
     * Shared across all creatives, so only the first successfully tracked click of the whole ad
     * reports click trackers.
     */
    private var clickTracked = false
    private var impressionTracked = false

    /**
     * Clearing ad first makes canShow return false while a reload runs and after a failed one.
     * Parser failure details are replaced by "ParsingError".
     */
    override suspend fun load(): Result<Unit, String> {
        this.ad = null

        return when (val parsing = withContext(Dispatchers.IO) { parser.invoke(parameters.content()) }) {
            is Result.Failure -> Result.Failure("ParsingError")
            is Result.Success -> loadAdCreatives(parsing.value)
        }
    }

    private suspend fun loadAdCreatives(ad: CompositeAdModel): Result<Unit, String> {
        // Setup all creative controllers
        val renderConfig = AdRenderConfig.build(parameters)
        val featureConfig = parameters.featureConfig()
        creativeControllers.build(context, ad, renderConfig, featureConfig, this)

        // Load creatives according to the asset loading strategy
        val loadingResult = when (parameters.featureConfig().assetLoadingStrategy) {
            // IN_PARALLEL requires every creative to load; any other strategy depends only on the
            // main creative.
            AssetLoadingStrategy.IN_PARALLEL -> loadCreativesInParallel()
            else -> loadMainCreativeFirst()
        }

        // On failure all controllers are destroyed and ad stays null, so canShow stays false.
        when (loadingResult) {
            is Result.Failure -> creativeControllers.destroy()
            is Result.Success -> {
                this.ad = ad
                this.adRenderConfig = renderConfig
            }
        }

        return loadingResult
    }

    /**
     * Only the main creative's result is returned; secondaries are launched without waiting, and
     * their results are not checked.
     */
    private suspend fun loadMainCreativeFirst(): Result<Unit, String> {
        val mainController = creativeControllers.main() ?: return Result.Failure("NoCreativeError")
        val loadMainCreativeResult = mainController.load()

        if (loadMainCreativeResult is Result.Success) {
            val secondaries = creativeControllers.secondaries()
            secondaries.forEach { controller ->
                scope.launch { controller.load() }
            }
        }

        return loadMainCreativeResult
    }

    /**
     * Example: results Success, Failure("x"), Failure("y") return Failure("x"), the first failure
     * in list order.
     */
    private suspend fun loadCreativesInParallel(): Result<Unit, String> {
        val controllers = creativeControllers.all()
        if (controllers.isEmpty()) return Result.Failure("NoCreativeError")

        val results = controllers.map { controller ->
            scope.async { controller.load() }
        }.awaitAll()

        // With parallel strategy if one or more creative fail the whole ad is not displayed
        val failure = results.firstOrNull { it is Result.Failure }
        return failure ?: Result.Success(Unit)
    }

    /**
     * The interactor and lifecycle are set and the layout config applied before creative views are
     * attached. adRender is stored last, so showCreative returns Failed until this has run.
     */
    override fun attachRender(
        render: CompositeFullscreenAdRenderer,
        lifecycle: Lifecycle
    ) {
        render.setInteractor(this)
        render.registerLifeCycle(lifecycle)

        // Apply config
        adRenderConfig?.let(render::applyLayoutConfig)

        // Then attach creatives
        creativeControllers.registerLifeCycle(lifecycle)
        render.attachCreatives(creativeControllers.views())

        this.adRender = render
    }

    override fun adOrientation() = parameters.orientation()
    override fun canShow() = ad != null

    /**
     * The first call shows index 0; after transitions it reshows whichever creative is current.
     */
    override suspend fun show() {
        showCreative(currentCreativeIndex)
    }

    override fun onCloseClick() {
        onCreativeClose()
    }

    /**
     * Nothing is tracked when the model has no impressionTracking; if tracker.track returns false,
     * tracking is retried on the next display.
     */
    override fun onCreativeDisplayed() {
        ad?.let { model ->
            val tracking = model.impressionTracking
            if (tracking != null && impressionTracked.not()) {
                if (tracker.track(tracking)) {
                    impressionTracked = true
                    onEvent(CompositeFullscreenAdEvent.Impression)
                }
            }
        }
    }

    /**
     * Example with three creatives at index 1: closing shows index 2, sets the index to 2 and
     * emits AdTransition; closing again finds no controller at 3 and emits Dismiss.
     */
    override fun onCreativeClose() {
        // Key point : first display the next ad, then hide previous
        val result = showCreative(currentCreativeIndex + 1)
        if (result is ShowResult.Success) {
            currentCreativeIndex++
            onEvent(CompositeFullscreenAdEvent.AdTransition(assetRenderState = result.renderState))
        } else {
            onEvent(CompositeFullscreenAdEvent.Dismiss)
        }
    }

    override fun onCreativeError(error: String?) {
    }

    override fun onPrivacyClick() {
        externalLinkHandler.open("https://www.adnetwork.example/privacy")
    }

    /**
     * If ad is null or has no creative at the current index, the click is ignored: no event, no
     * tracking and no link opened.
     */
    override fun onCreativeClick(
        assetType: AssetType,
        xyCoordinate: XYCoordinate?,
    ) {
        ad
            ?.creativeAt(currentCreativeIndex)
            ?.let { creative ->
                // Record click interaction
                if (!clickTracked) {
                    val tracked = tracker.track(creative.clickTrackers)
                    if (tracked) clickTracked = true
                }
                
                // Update click size ratio
                adRender?.adjustClickSizeRatioAfterClick()

                // Notify listeners
                onEvent(CompositeFullscreenAdEvent.ClickThrough(assetType))

                // Open link
                externalLinkHandler.open(creative.clickThroughUrl)
            }
    }

    /**
     * Returns synchronously with the controller's renderingState before the launched coroutine has
     * shown the creative. The previous controller is destroyed only after the new one is shown, so
     * the screen is never left without a creative. Fails when the index has no controller or no
     * renderer is attached.
     */
    private fun showCreative(index: Int): ShowResult {
        val controller = creativeControllers.getAt(index)
        val renderer = adRender

        if (controller == null || renderer == null) {
            return ShowResult.Failed
        } else {
            scope.launch {
                controller.show()
                renderer.showCreative(index)

                val previous = creativeControllers.previous(index)
                previous?.destroy()
            }

            return ShowResult.Success(controller.renderingState())
        }
    }

    /**
     * Success carries the render state that onCreativeClose forwards in AdTransition.
     */
    private sealed class ShowResult {
        data object Failed : ShowResult()

        data class Success(val renderState: RenderState) : ShowResult()
    }

    /**
     * Fire-and-forget emission; once destroy has cancelled scope, events are no longer delivered.
     */
    private fun onEvent(event: CompositeFullscreenAdEvent) =
        scope.launch { _event.emit(event) }

    /**
     * runCatching swallows any exception thrown during teardown, so the steps after the failing
     * one are skipped. Cancelling scope first stops pending shows and event emissions before the
     * controllers and renderer are destroyed.
     */
    override fun destroy() {
        runCatching {
            scope.cancel()
            ad = null
            currentCreativeIndex = 0
            creativeControllers.destroy()
            adRender?.destroy()
        }
    }
}
