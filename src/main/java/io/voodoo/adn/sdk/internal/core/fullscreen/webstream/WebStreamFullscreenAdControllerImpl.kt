/*
 * Wraps an MRAID interstitial controller to load, show and track a web-stream fullscreen ad. load
 * parses the ad content on the IO dispatcher, hands the parsed content to the MRAID controller,
 * and keeps the parsed model only when that load succeeds, which is what canShow reports. From
 * construction, MRAID events are collected on the scope and turned into this controller's own
 * event flow, with impression and click trackers no longer fired once one track call succeeds.
 * destroy cancels the scope, stopping event collection and pending emissions, then releases the
 * MRAID controller.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidPlacementType
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdController
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdControllerEvent
import io.voodoo.adn.sdk.internal.core.ad.mraid.render.MraidAdControllerImpl
import io.voodoo.adn.sdk.internal.core.ad.webstream.helpers.WebStreamAdParser
import io.voodoo.adn.sdk.internal.core.ad.webstream.render.WebStreamAdModel
import io.voodoo.adn.sdk.internal.core.ad.webstream.tracker.WebStreamAdTracker
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.toAdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The default MRAID controller gets its config from the companion helper, and the default scope
 * runs on the main dispatcher, so event handling and emissions happen there.
 */
internal class WebStreamFullscreenAdControllerImpl(
    private val context: Context,
    private val parameters: AdInfo,
    private val externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(context),
    private val parser: WebStreamAdParser = WebStreamAdParser(),
    private val tracker: WebStreamAdTracker = WebStreamAdTracker(),
    private val adController: MraidAdController = MraidAdControllerImpl(
        context = context,
        placementType = MraidPlacementType.Interstitial,
        config = adWebConfig(parameters),
    ),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : WebStreamFullscreenAdController {

    /**
     * Non-null only after both parsing and the MRAID load succeed; while null, impression and
     * click handlers return early.
     */
    private var ad: WebStreamAdModel? = null

    /**
     * With no replay or buffer, emit waits for current collectors and an event emitted with no
     * collector is lost.
     */
    private val _event = MutableSharedFlow<WebStreamFullscreenAdEvent>()
    override val event: Flow<WebStreamFullscreenAdEvent> = _event

    private var clickTracked = false
    private var impressionTracked = false

    /**
     * Collection starts at construction, so MRAID events arriving before a successful load hit a
     * null ad and are ignored.
     */
    init {
        adController
            .event
            .onEach { event ->
                when (event) {
                    MraidAdControllerEvent.Dismiss -> onEvent(WebStreamFullscreenAdEvent.Dismiss)
                    MraidAdControllerEvent.Impression -> onAdDisplayed()
                    is MraidAdControllerEvent.ClickThrough -> onAdClicked(event)
                    MraidAdControllerEvent.ClickPrivacy -> onPrivacyClick()
                    MraidAdControllerEvent.AdTransition -> onEvent(WebStreamFullscreenAdEvent.AdTransition(RenderState.SUCCESS))
                }
            }
            .launchIn(scope)
    }

    override suspend fun load(): Result<Unit, String> {
        // Cleared first so a failed reload leaves canShow false.
        this.ad = null
        // A parser failure's detail is replaced by a fixed string, while an MRAID load failure is
        // returned unchanged.
        return when (val parsingResult = withContext(Dispatchers.IO) { parser(parameters.content()) }) {
            is Result.Failure -> Result.Failure("ParsingError")
            is Result.Success
            -> adController
                .load(content = parsingResult.value.content, hasCustomLoadComplete = true)
                .also { res ->
                    if (res is Result.Success) {
                        ad = parsingResult.value
                    }
                }
        }
    }

    override fun adView(): View {
        return adController.adView()
    }

    override fun adOrientation(): Int? {
        return parameters.orientation()
    }

    override fun canShow(): Boolean {
        return ad != null
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        adController.registerLifeCycle(lifecycle)
    }

    override suspend fun show() {
        adController.show()
    }

    private fun onAdDisplayed() {
        val ad = ad ?: return
        // With no impression trackers, no Impression event is ever emitted.
        ad.impressionTracking?.let { impressionTrackers ->
            if (!impressionTracked) {
                // The flag and the event only follow a successful track, so a failed track is
                // retried on the next Impression.
                if (tracker.track(urls = impressionTrackers)) {
                    impressionTracked = true
                    onEvent(WebStreamFullscreenAdEvent.Impression)
                }
            }
        }
    }

    private fun onAdClicked(
        clickThrough: MraidAdControllerEvent.ClickThrough,
    ) {
        val ad = ad ?: return
        // Without a click-through URL the click is dropped entirely: no tracking, no event, no
        // link opened.
        val url = ad.clickThroughUrl ?: return
        val tracking = ad.clickTrackers
        if (!clickTracked) {
            if (tracker.track(urls = tracking)) {
                clickTracked = true
            }
        }
        // The event and link opening happen on every click; only tracking is limited by the flag.
        onEvent(WebStreamFullscreenAdEvent.ClickThrough(clickThrough.assetType ?: AssetType.AD_CREATIVE_UNKNOWN))
        externalLinkHandler.open(url)
    }

    private fun onPrivacyClick() = externalLinkHandler.open("https://www.adnetwork.example/privacy")

    private fun onEvent(
        event: WebStreamFullscreenAdEvent,
    ): Job = scope.launch { _event.emit(event) }

    override fun destroy() {
        runCatching {
            // Cancelling first stops the init collector, so no events are handled while tearing
            // down; runCatching swallows any exception from these steps.
            scope.cancel()
            ad = null
            adController.destroy()
        }
    }

    private companion object {
        /**
         * Kept in the companion so the constructor's default argument can call it before an
         * instance exists.
         */
        private fun adWebConfig(adInfo: AdInfo): AdWebConfig {
            return adInfo.toAdWebConfig(true)
        }
    }
}
