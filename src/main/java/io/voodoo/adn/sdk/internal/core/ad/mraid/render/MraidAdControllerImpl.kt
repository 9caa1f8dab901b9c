/*
 * Hosts an MRAID ad in a web view and converts the ad's MRAID commands into controller events.
 * load builds a fresh AdWebView, places it in the window's root container (when preLoad is set and
 * a root exists) or in adContainer, waits for the bridge to load, then sends MRAID settings and
 * hides the view. show moves the view into adContainer, starts collecting the bridge and
 * visual-metrics flows once, makes the view visible and emits Impression. Each incoming web event
 * passes a visibility check, then a handler updates the view state (Loading, Default, Resized,
 * Expanded, Hidden) before the ad gets an error or command-complete reply. destroy cancels the
 * shared scope and releases the tracker, the view and the bridge.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.render

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.ad.mraid.helpers.MraidBridge
import io.voodoo.adn.sdk.internal.core.ad.mraid.helpers.MraidBridgeImpl
import io.voodoo.adn.sdk.internal.core.ad.mraid.helpers.MraidViewVisualMetricsTracker
import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidPlacementType
import io.voodoo.adn.sdk.internal.core.ad.mraid.model.MraidViewState
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebEvent
import io.voodoo.adn.sdk.internal.core.shared.model.AdWebEventType
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.ui.AdWebView
import io.voodoo.adn.sdk.internal.core.shared.ui.attachView
import io.voodoo.adn.sdk.internal.core.shared.ui.attachViewWithMatchParent
import io.voodoo.adn.sdk.internal.core.shared.ui.detachView
import io.voodoo.adn.sdk.internal.core.shared.ui.setOnWebViewClickListener
import io.voodoo.adn.sdk.internal.core.shared.utils.rootContainer
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleHandler
import io.voodoo.adn.sdk.internal.domain.model.WebRedirectionStrategy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class MraidAdControllerImpl(
    private val context: Context,
    private val placementType: MraidPlacementType,
    private val config: AdWebConfig,
    private val visualMetricsTracker: MraidViewVisualMetricsTracker = MraidViewVisualMetricsTracker(context),
    private val mraidBridge: MraidBridge = MraidBridgeImpl(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : MraidAdController {

    private val adContainer = FrameLayout(context)
    /**
     * May be null; preloading then falls back to attaching straight into adContainer.
     */
    private val rootContainer: ViewGroup? = rootContainer(context)

    private var adWebView: AdWebView? = null

    /**
     * Null while a load is running or before any load; isLoaded turns true only after a Success is
     * stored here.
     */
    private var loadResult: Result<Unit, String>? = null

    private var mraidViewState: MraidViewState = MraidViewState.Loading

    private var lifecycleHandler: LifecycleHandler? = null

    /**
     * No replay, so events emitted while nothing collects event are lost.
     */
    private val _event = MutableSharedFlow<MraidAdControllerEvent>()
    override val event: Flow<MraidAdControllerEvent> get() = _event

    /**
     * Both timestamps are System.currentTimeMillis values; null means no redirection or click has
     * been recorded yet.
     */
    private var lastRedirectionDate: Long? = null
    private var lastUserClickDate: Long? = null

    /**
     * Prevents a second show from starting duplicate collectors, which would run every handler
     * twice per event.
     */
    private var isObservingEvents = false

    /**
     * Emitting inside a launch keeps callers from suspending on slow collectors; after destroy
     * cancels scope, no further events are emitted.
     */
    private fun onEvent(event: MraidAdControllerEvent) = scope.launch {
        _event.emit(event)
    }

    /**
     * onLoadStarted must run first: it clears loadResult so the guard in onLoadComplete lets this
     * load's result through.
     */
    override suspend fun load(content: String, hasCustomLoadComplete: Boolean): Result<Unit, String> {
        onLoadStarted()
        createAndAttachAdView()
        val loadResult = mraidBridge.load(content, hasCustomLoadComplete)
        onLoadComplete(loadResult)
        return loadResult
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        // Keep the first registered lifecycle handler
        if (lifecycleHandler != null) return

        // Lifecycle resume and pause are forwarded to the ad as viewability changes.
        val onResume = {
            mraidBridge.sendMraidIsViewable(true)
        }
        val onPause = {
            mraidBridge.sendMraidIsViewable(false)
        }

        lifecycleHandler = LifecycleHandler(lifecycle, onResume, onPause)
    }


    override fun isLoaded(): Boolean {
        return loadResult is Result.Success
    }

    /**
     * Returns silently until a successful load; every call that gets past this check emits another
     * Impression.
     */
    override fun show() {
        if (!isLoaded()) return

        attachAdViewToAdContainer()
        if (!isObservingEvents) {
            isObservingEvents = true
            observeAdWebEvents()
            observeVisualMetricsChanges()
        }
        setAdViewVisibility(true)

        onEvent(MraidAdControllerEvent.Impression)
    }

    override fun adView(): FrameLayout {
        return adContainer
    }

    override fun setTag(value: String) {
        adContainer.tag = value
    }

    override fun destroy() {
        // Exceptions from any release step are swallowed, and a throwing step skips the steps
        // after it.
        runCatching {
            scope.cancel()
            visualMetricsTracker.destroy()
            adWebView?.destroy()
            adWebView = null
            mraidBridge.destroy()
        }
    }

    private fun createAndAttachAdView() {
        val adWebView = AdWebView(context).apply {
            id = ViewCompat.generateViewId()
        }
        // Under ONLY_CLICK the click time is recorded so later open events can be matched against
        // a real user tap.
        if (config.redirectionStrategy == WebRedirectionStrategy.ONLY_CLICK) {
            adWebView.setOnWebViewClickListener {
                lastUserClickDate = System.currentTimeMillis()
                false
            }
        }

        // A previous view from an earlier load is detached from adContainer and destroyed before
        // being replaced.
        this.adWebView?.let {
            adContainer.detachView(it)
            it.destroy()
        }
        this.adWebView = adWebView
        visualMetricsTracker.attachView(adWebView)
        mraidBridge.attachView(adWebView)

        // With preLoad the page loads inside the root container; otherwise it loads directly in
        // adContainer.
        if (config.preLoad && rootContainer != null) {
            attachAdViewToRootContainer()
        } else {
            attachAdViewToAdContainer()
        }
    }

    private fun attachAdViewToRootContainer() {
        rootContainer.attachView(adWebView, 0, 1, 1)
    }

    private fun attachAdViewToAdContainer() {
        // Keeps the view from being added twice; after a preload it has been removed from the root
        // and adContainer is still empty, so show attaches it here.
        if (adContainer.childCount == 0) {
            adContainer.attachViewWithMatchParent(adWebView)
        }
    }

    /**
     * Suspends for 1500 ms, and load awaits this, so a preloaded load returns at least 1.5 s after
     * the bridge finishes.
     */
    private suspend fun detachAdViewFromRootContainer() {
        delay(HTML_LOADING_SCREEN_DELAY)
        rootContainer.detachView(adWebView)
    }

    private fun onLoadStarted() {
        mraidViewState = MraidViewState.Loading
        loadResult = null
    }

    /**
     * Settings go out only on success, but a failed load is still removed from the root and
     * hidden.
     */
    private suspend fun onLoadComplete(loadResult: Result<Unit, String>) {
        if (this.loadResult != null) return

        this.loadResult = loadResult
        if (loadResult is Result.Success) {
            setMraidSettings()
        }
        if (config.preLoad) {
            detachAdViewFromRootContainer()
        }
        setAdViewVisibility(false)
    }

    /**
     * MRAID ready is sent last, so properties and the Default state are already set when the ad
     * sees it.
     */
    private fun setMraidSettings() {
        mraidBridge.sendMraidSupports(
            calendar = false,
            storePicture = false,
            inlineVideo = false,
            sms = false,
            tel = false
        )
        mraidBridge.sendMraidPlacementType(placementType)
        mraidBridge.sendMraidIsViewable(false)
        mraidBridge.sendMraidScreenMetrics(visualMetricsTracker.screenMetrics())
        setMraidViewState(MraidViewState.Default)
        mraidBridge.sendMraidReady()
    }

    /**
     * When showing, the views are made visible before viewable true is sent; when hiding, viewable
     * false is sent before the views are hidden.
     */
    private fun setAdViewVisibility(isVisible: Boolean) {
        when (isVisible) {
            true -> {
                adWebView?.visibility = View.VISIBLE
                adContainer.visibility = View.VISIBLE
                mraidBridge.sendMraidIsViewable(true)
            }

            else -> {
                mraidBridge.sendMraidIsViewable(false)
                adWebView?.visibility = View.INVISIBLE
                adContainer.visibility = View.INVISIBLE
            }
        }
    }

    private fun observeVisualMetricsChanges() {
        // Interstitials skip live visibility and metrics updates; their viewability comes only
        // from show, load and lifecycle callbacks.
        if (placementType == MraidPlacementType.Interstitial) return

        visualMetricsTracker.visibilityEvent
            .onEach { mraidBridge.sendMraidIsViewable(it) }
            .launchIn(scope)

        visualMetricsTracker.screenMetricsEvent
            .onEach { mraidBridge.sendMraidScreenMetrics(it.value) }
            .launchIn(scope)
    }

    private fun observeAdWebEvents() {
        // Without a bridge event flow, no ad commands are handled at all.
        val adWebEvents = mraidBridge.event() ?: return

        adWebEvents
            .onEach {

                // Events rejected here get an error reply but no command-complete reply, because
                // the early return skips it.
                if (!visualMetricsTracker.isVisible()) {
                    fireWebEventError(it, "Can't open links when mraid container is not visible to the user")
                    return@onEach
                }

                when (it) {
                    is AdWebEvent.Close -> handleCloseEvent(it)
                    is AdWebEvent.Expand -> handleExpandEvent()
                    is AdWebEvent.Open -> handleOpenEvent(it)
                    AdWebEvent.Transition -> onEvent(MraidAdControllerEvent.AdTransition)
                    is AdWebEvent.Resize -> handleResizeEvent(it)
                    is AdWebEvent.SetOrientationProperties -> handleOrientationEvent(it)
                    is AdWebEvent.PlayVideo -> handlePlayVideoEvent(it)
                    AdWebEvent.Privacy -> onEvent(MraidAdControllerEvent.ClickPrivacy)
                    else -> Unit
                }

                // Runs after every handled event, including ones whose handler already sent an
                // error, so such commands get both replies.
                fireWebEventComplete(it)
            }
            .launchIn(scope)
    }

    /**
     * onEach handles events one at a time, so the delay here also holds back any later event by
     * 200 ms.
     */
    private suspend fun handleOpenEvent(event: AdWebEvent.Open) {
        // Short wait so that a user click registered around the same time is taken into account
        delay(HTML_CLICK_EVENT_DELAY)

        if (!isRedirectionAllowed()) return
        if (!hasRequiredTimePassedSinceLastRedirection()) return

        // The timestamp is set only for redirections that are allowed, so blocked attempts do not
        // restart the interval.
        lastRedirectionDate = System.currentTimeMillis()
        onEvent(MraidAdControllerEvent.ClickThrough(event.assetType))
    }

    private fun isRedirectionAllowed(): Boolean {
        // ONLY_CLICK needs a recent tap, DISABLE_ALL blocks every redirection, and any other
        // strategy allows it.
        return when(config.redirectionStrategy) {
            WebRedirectionStrategy.ONLY_CLICK -> hasUserClickedRecently()
            WebRedirectionStrategy.DISABLE_ALL -> false
            else -> true
        }
    }

    private fun hasRequiredTimePassedSinceLastRedirection(): Boolean {
        val minIntervalBetweenRedirectionMs = config.timeBetweenRedirections ?: return true

        val lastRedirectionDate =  lastRedirectionDate ?: return true
        // Strictly greater: with a 1000 ms interval and a last redirection at 5000, a request at
        // 5800 (800) or at 6000 (1000) is refused, while one at 6001 is allowed.
        return System.currentTimeMillis() - lastRedirectionDate > minIntervalBetweenRedirectionMs
    }

    private fun hasUserClickedRecently(): Boolean {
        val lastUserClickDate = lastUserClickDate ?: return false
        // The check runs after HTML_CLICK_EVENT_DELAY, so the window is widened by that delay to
        // cover clicks up to CLICK_THRESHOLD_MS before the open event. For example, an open event at
        // 1050 is checked at 1250, so a click at 1000 passes (250 < 400) and a click at 800 does not (450).
        return System.currentTimeMillis() - lastUserClickDate < HTML_CLICK_EVENT_DELAY + CLICK_THRESHOLD_MS
    }

    /**
     * An MRAID close from Default hides the ad and dismisses it, one from Resized or Expanded only
     * returns to Default, and one from Loading or Hidden does nothing; any non-MRAID close
     * dismisses regardless of state.
     */
    private fun handleCloseEvent(adWebEvent: AdWebEvent.Close) {
        if (adWebView == null) return

        if (adWebEvent.type == AdWebEventType.MRAID) {
            if (mraidViewState == MraidViewState.Default) {
                setMraidViewState(MraidViewState.Hidden)
                onEvent(MraidAdControllerEvent.Dismiss)
            } else if (mraidViewState == MraidViewState.Resized || mraidViewState == MraidViewState.Expanded) {
                setMraidViewState(MraidViewState.Default)
            }
        } else {
            onEvent(MraidAdControllerEvent.Dismiss)
        }
    }

    private fun handleExpandEvent() {
        if (adWebView == null) return

        if (placementType == MraidPlacementType.Interstitial) {
            return
        }

        // A refused expand sends no error, so the ad receives only the command-complete reply.
        if (mraidViewState != MraidViewState.Default && mraidViewState != MraidViewState.Resized) {
            return
        }

        setMraidViewState(MraidViewState.Expanded)
    }

    private fun handleResizeEvent(adWebEvent: AdWebEvent.Resize) {
        if (adWebView == null) return

        // Loading and Hidden are ignored with no error; Expanded and interstitial placements are
        // refused with an error.
        if (mraidViewState == MraidViewState.Loading || mraidViewState == MraidViewState.Hidden) {
            return
        } else if (mraidViewState == MraidViewState.Expanded) {
            fireWebEventError(adWebEvent, "Not allowed to resize from an already expanded ad")
            return
        }

        if (placementType == MraidPlacementType.Interstitial) {
            fireWebEventError(adWebEvent, "Not allowed to resize from an interstitial ad")
            return
        }

        setMraidViewState(MraidViewState.Resized)
    }

    private fun handleOrientationEvent(adWebEvent: AdWebEvent.SetOrientationProperties) {
        if (adWebView == null) return

        // TODO : change orientation of ad if needed
        fireWebEventError(adWebEvent, "Not Implemented yet")
    }

    private fun handlePlayVideoEvent(adWebEvent: AdWebEvent.PlayVideo) {
        if (adWebView == null) return

        // TODO : play video if ad container is available
        fireWebEventError(adWebEvent, "Not Implemented yet")
    }

    private fun fireWebEventError(adWebEvent: AdWebEvent, msg: String) {
        // Non-MRAID events never get an error or completion reply sent back to the ad.
        if (adWebEvent.type == AdWebEventType.MRAID) {
            mraidBridge.sendMraidError(adWebEvent.command, msg)
        }
    }

    private fun fireWebEventComplete(adWebEvent: AdWebEvent) {
        if (adWebEvent.type == AdWebEventType.MRAID) {
            mraidBridge.sendMraidNativeCommandComplete(adWebEvent.command)
        }
    }

    private fun setMraidViewState(mraidViewState: MraidViewState) {
        // The local state is updated before the ad is told, so later handlers see the new state.
        this.mraidViewState = mraidViewState
        mraidBridge.sendMraidViewState(mraidViewState)
    }

    private companion object {
        @Deprecated("Android Logo screen, shown between app open and mraid html rendered")
        const val HTML_LOADING_SCREEN_DELAY = 1_500L

        @Deprecated("OS logs the event “screenshot” a few hundred milliseconds before the click in some cases.")
        const val HTML_CLICK_EVENT_DELAY = 200L

        /**
         * Together with HTML_CLICK_EVENT_DELAY this makes the click window 400 ms wide, measured
         * when the check runs.
         */
        const val CLICK_THRESHOLD_MS = 200L
    }
}
