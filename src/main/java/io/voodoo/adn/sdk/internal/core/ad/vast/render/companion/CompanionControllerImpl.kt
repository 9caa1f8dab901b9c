/*
 * Connects a VAST companion model to a renderer that is attached later, passing load, show and
 * state queries through to it. Renderer callbacks arrive through the interactor methods, which
 * fire tracker calls and publish events on a shared flow. attachRender must come before load or
 * show, because until then they do nothing and the state reads NONE. The clickTracked flag links
 * linear clicks to companion clicks, so that at most one companion click is tracked.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.CompanionVastTracker
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class CompanionControllerImpl(
    private val companion: VastCompanionModel,
    private val renderConfig: AdRenderConfig,
    private val featureConfig: AdFeatureConfig,
    private val externalLinkHandler: ExternalLinkHandler,
    private var tracker: CompanionVastTracker = CompanionVastTracker.from(companion),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : CompanionController {

    private var renderer: CompanionRenderer? = null

    private var clickTracked: Boolean = false

    /**
     * With no replay, events emitted while nothing collects are lost.
     */
    private val _event = MutableSharedFlow<VastCompanionEvent>()
    override val event: Flow<VastCompanionEvent> = _event

    /**
     * Each event is emitted in its own coroutine, so interactor callbacks never suspend. Once
     * destroy has cancelled the scope, no new events are emitted.
     */
    private fun onEvent(event: VastCompanionEvent): Job = scope.launch { _event.emit(event) }

    override fun attachRender(companionRenderer: CompanionRenderer, lifecycle: Lifecycle) {
        companionRenderer.setInteractor(this)
        companionRenderer.registerLifeCycle(lifecycle)
        companionRenderer.applyLayoutConfig(renderConfig)
        // The renderer is stored only after it has its interactor and layout config.
        renderer = companionRenderer
    }

    override suspend fun load() = renderer?.load(companion, featureConfig) ?: Unit

    override suspend fun show() = renderer?.show() ?: Unit

    override fun renderingState() = renderer?.renderingState() ?: RenderState.NONE

    override fun onLinearClickThrough() {
        renderer?.adjustClickSizeRatioAfterClick()

        // A click on the linear creative mutes the companion click trackers
        // Avoid to fire a click if the user already clicks
        clickTracked = true
        tracker.clearClickTracking()
    }

    override fun onDismiss() {
        onEvent(VastCompanionEvent.Dismiss)
    }

    override fun onError(error: String?) {
        onEvent(VastCompanionEvent.Error(error))
    }

    override fun onDisplayed() {
        tracker.trackCreativeView()
        onEvent(VastCompanionEvent.Displayed)
    }

    override fun onClickThrough() {
        // Without a click-through URL, nothing is tracked, opened or emitted.
        val clickThroughUrl = companion.clickThroughUrl ?: return
        if (!clickTracked) {
            tracker.trackClick()
            clickTracked = true
        }
        externalLinkHandler.open(clickThroughUrl)
        onEvent(VastCompanionEvent.ClickThrough)
    }

    override fun onPrivacyClick() {
        externalLinkHandler.open("https://www.adsdk.example/privacy")
    }

    override fun destroy() {
        // Failures while tearing down are ignored
        runCatching {
            // The scope is cancelled first, which stops any event emissions that are still
            // pending.
            scope.cancel()

            renderer?.destroy()
            clickTracked = false
            renderer = null
        }
    }
}
