/*
 * Drives a fullscreen VAST ad. load parses the ad content off the main thread and builds the
 * creative controllers, attachRenders binds the linear and companion renderers and starts
 * collecting their events, and show plays the linear creative while the companion loads. Skip,
 * completion or error on the linear side lead to a one-time switch to the companion, or to a
 * dismiss when no usable companion exists. Boolean flags shared by the event handlers stop show,
 * the companion transition and impression tracking from running twice. destroy cancels the scope
 * and resets those flags.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import android.content.Context

import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.ad.vast.helpers.VastAdLoader
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.ad.vast.render.VastAdCreativeControllers
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.VastCompanionEvent
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.VastLinearEvent
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.VastTracker
import io.voodoo.adn.sdk.internal.core.fullscreen.vast.VastFullscreenAdEvent.ClickThrough
import io.voodoo.adn.sdk.internal.core.fullscreen.vast.VastFullscreenAdEvent.Complete
import io.voodoo.adn.sdk.internal.core.fullscreen.vast.VastFullscreenAdEvent.Dismiss
import io.voodoo.adn.sdk.internal.core.fullscreen.vast.VastFullscreenAdEvent.Impression
import io.voodoo.adn.sdk.internal.core.fullscreen.vast.VastFullscreenAdEvent.Skip
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class VastFullscreenAdControllerImpl(
	private val context: Context,
	private val parameters: AdInfo,
	private val externalLinkHandler: ExternalLinkHandler = ExternalLinkHandler(context),
	private val loader: VastAdLoader = VastAdLoader(context),
	private val tracker: VastTracker = VastTracker(),
	private val creativeControllers: VastAdCreativeControllers = VastAdCreativeControllers(),
	private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : VastFullscreenAdController {

	/**
	 * Non-null only after a successful load, and canShow depends on that.
	 */
	private var ad: VastAdModel? = null
	private var linearShown = false
	private var companionShown = false
	private var linearClicked = false
	private var impressionTracked = false

	/**
	 * With the default settings (no replay, no extra buffer), an event emitted while nothing is
	 * collecting is dropped, so the caller must collect event before the ad produces events.
	 */
	private val _event: MutableSharedFlow<VastFullscreenAdEvent> = MutableSharedFlow()
	override val event: Flow<VastFullscreenAdEvent> = _event
	/**
	 * Each emit runs in its own coroutine on scope, so handlers never suspend on slow collectors.
	 * After destroy cancels the scope, no further events are delivered.
	 */
	private fun onEvent(event: VastFullscreenAdEvent) = scope.launch { _event.emit(event) }

	// =================
	// <Initialization>
	// =================

	/**
	 * Load the vast ad from the ad content
	 */
	override suspend fun load(): Result<Unit, String> {
		// Cleared first so canShow stays false during a reload and after a failed load.
		ad = null

		val res: Result<VastAdModel, VastError> = withContext(Dispatchers.IO) {
			loader(parameters.content())
		}

		return when (res) {
			is Result.Failure -> Result.Failure(res.stringValue())
			is Result.Success -> {
				// The ad is stored only after the controllers are built, so canShow never reports
				// true without controllers.
				createCreativeControllers(res.value)
				Result.Success(Unit)
			}
		}
	}

	private fun createCreativeControllers(ad: VastAdModel) {
		creativeControllers.build(
			ad = ad,
			renderConfig = AdRenderConfig.build(parameters),
			featureConfig = parameters.featureConfig(),
			externalLinkHandler = externalLinkHandler,
		)

		this.ad = ad
	}

	override fun attachRenders(
		linearRender: LinearRenderer,
		companionRenderer: CompanionRenderer,
		lifecycle: Lifecycle,
	) {
		// With no main controller, no linear events are observed, so skip, completion and linear
		// errors never trigger the companion transition.
		val linearController = creativeControllers.main()
		if (linearController != null) {
			linearController.attachRender(linearRender, lifecycle)
			observeLinearEvents(linearController.event)
		}

		creativeControllers.secondary()?.also {
			it.attachRender(companionRenderer, lifecycle)
			observeCompanionEvents(it.event)
		}
	}

	override fun adOrientation(): Int? {
		return parameters.orientation()
	}

	override fun canShow(): Boolean {
		return ad != null
	}

	/************************************************
	 * <Linear controller>
	 ***********************************************/

	private fun observeLinearEvents(flow: Flow<VastLinearEvent>) = scope.launch {
		flow.collect {
			when {
				it is VastLinearEvent.Error -> onLinearError(it)
				it is VastLinearEvent.ClickThrough -> onLinearClickThrough(it.clickCoordinate)
				// A user skip counts as a manual transition, so AdTransition carries
				// isAutoTransition = false.
				it == VastLinearEvent.Skip -> {
					onEvent(Skip)
					showCompanion(false)
				}

				it == VastLinearEvent.Complete -> onComplete()
				it == VastLinearEvent.Displayed -> onImpression()
			}
		}
	}

	/************************************************
	 * <Companion controller>
	 ***********************************************/

	private fun observeCompanionEvents(flow: Flow<VastCompanionEvent>) = scope.launch {
		flow.collect {
			when {
				it is VastCompanionEvent.Error -> onCompanionError(it)
				it is VastCompanionEvent.ClickThrough -> onEvent(ClickThrough(AssetType.VAST_COMPANION))
				it == VastCompanionEvent.Dismiss -> onClose()
				it == VastCompanionEvent.Displayed -> onImpression()
			}
		}
	}

	// =============================================
	// Show/close
	// =============================================

	/**
	 * Show linear ad
	 */
	override suspend fun show() {
		showLinear()
	}

	private suspend fun showLinear() {
		// Repeated show calls are ignored until destroy resets the flag.
		if (linearShown) return
		linearShown = true

		// Launched so show returns at once. The companion load starts only after the main
		// controller's show returns.
		scope.launch {
			creativeControllers.main()?.show()
			creativeControllers.secondary()?.load()
		}
	}

	// =============================================
	// Event tracking
	// =============================================

	private fun onImpression() {
		val trackingModel = ad?.impressionTracking
		// Fires at most once, on the first Displayed event from either creative. An empty tracking
		// model means no Impression event is ever emitted.
		if (trackingModel != null && !impressionTracked && !trackingModel.isEmpty()) {
			impressionTracked = true
			tracker.track(trackingModel)
			onEvent(Impression)
		}
	}

	private suspend fun onComplete() {
		onEvent(Complete)
		// Auto transition happens only when forceSkip equals false or the linear was clicked. For
		// example, with forceSkip true and no click, the linear stays on screen after Complete.
		if (canAutoTransition()) {
			showCompanion(isAutoTransition = true)
		}
	}

	private fun onLinearClickThrough(coordinate: ClickCoordinate?) {
		linearClicked = true
		onEvent(ClickThrough(AssetType.VAST_MAIN, coordinate))
		// Forwards the linear click to the companion controller, if one exists.
		creativeControllers.secondary()?.onLinearClickThrough()
	}

	private suspend fun onLinearError(e: VastLinearEvent.Error) {
		// Runs only when the ad has error tracking. Without it, a linear error emits nothing and
		// does not move on to the companion.
		ad?.errorTracking?.also {
			tracker.track(it, VastError.VastLinearError)
			onEvent(VastFullscreenAdEvent.Error(AssetType.VAST_MAIN, e.message))
			showCompanion(isAutoTransition = true)
		}
	}

	private fun onCompanionError(e: VastCompanionEvent.Error) {
		ad?.errorTracking?.also {
			tracker.track(it, VastError.VastCompanionError)
			onEvent(VastFullscreenAdEvent.Error(AssetType.VAST_COMPANION, e.message))
		}
	}

	private fun onClose() {
		// A companion Dismiss reaches the caller only when closeLinear tracking exists.
		val closeLinear = ad?.linear?.tracking?.closeLinear
		if (closeLinear != null) {
			tracker.track(closeLinear)
			onEvent(Dismiss)
		}
	}

	private fun onDismiss() {
		creativeControllers.secondary()?.destroy()
		onEvent(Dismiss)
	}

	/**
	 * Transition from linear video to companion.
	 * Without a usable companion the ad is dismissed instead.
	 *
	 * Emits a transition event telling whether or not the transition was done automatically.
	 */
	private suspend fun showCompanion(isAutoTransition: Boolean) {
		// Guarantees a single transition, whether it comes from skip, completion or a linear
		// error.
		if (companionShown) return
		companionShown = true

		val secondaryState = creativeControllers.secondary()?.renderingState()
		// A missing companion (null state) or one in FAIL leads to a dismiss. Otherwise the
		// companion is shown before the main controller is destroyed.
		if (secondaryState != null && secondaryState != RenderState.FAIL) {
			scope.launch {
				creativeControllers.secondary()?.show()
				creativeControllers.main()?.destroy()
			}
		} else {
			// no companion or failed companion - close
			scope.launch { onDismiss() }
		}

		// AdTransition is emitted whenever a companion exists, even in FAIL after a dismiss. With
		// no companion, only Dismiss is emitted.
		secondaryState?.also {
			onEvent(VastFullscreenAdEvent.AdTransition(isAutoTransition, it))
		}
	}

	private fun canAutoTransition(): Boolean =
		parameters.layoutConfig().forceSkip == false || linearClicked

	// =============================================
	// Destroy
	// =============================================

	/**
	 * Destroy vast object and its dependencies
	 */
	override fun destroy() {
		// The scope is cancelled before the controllers are destroyed, so the event collectors
		// stop before their sources go away.
		scope.cancel()
		creativeControllers.destroy()

		linearShown = false
		companionShown = false
		linearClicked = false
		impressionTracked = false
	}
}
