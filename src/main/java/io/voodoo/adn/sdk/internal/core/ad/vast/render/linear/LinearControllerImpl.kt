/*
 * Reacts to the renderer's callbacks for one linear video. In init, progress marks from the model
 * are split into absolute and percentage trackers, and each position tick fires and removes the
 * marks the play head has passed, so every mark fires at most once. Flags hold start, completion
 * and click trackers to a single firing each. playHeadMillis, set by ticks and by completion,
 * feeds every tracker call. Events go out on a shared flow from coroutines launched in a
 * main-dispatcher scope, which destroy cancels.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastOffset
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearModel
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.AbsoluteProgressTracker
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.IconVastTracker
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.PercentageProgressTracker
import io.voodoo.adn.sdk.internal.core.ad.vast.tracker.VastTracker
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Drives the linear video: start (and creativeView) trackers on the first frame, progress and
 * quartile trackers as the video passes their marks, complete at the end, skip, mute/unmute, and
 * click trackers (once) with the click-through. Tracker URLs get the play head and the media URL as
 * macros. The icon (ad choices) is the privacy button: its view trackers fire with the first frame,
 * its click trackers on a privacy click, which opens the icon's page (the SDK's own without icon).
 */
internal class LinearControllerImpl(
    private val vastLinear: VastLinearModel,
    private val adRenderConfig: AdRenderConfig,
    private val externalLinkHandler: ExternalLinkHandler,
    private val tracker: VastTracker = VastTracker(),
    private val iconTracker: IconVastTracker = IconVastTracker.from(vastLinear.icon),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : LinearController, LinearInteractor {

    /**
     * Null until attachRender, so show does nothing before then. destroy sets it back to null.
     */
    private var renderer: LinearRenderer? = null

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is lost.
     */
    private val _event = MutableSharedFlow<VastLinearEvent>()
    override val event: Flow<VastLinearEvent> = _event

    /**
     * Marks are removed as they fire, so the lists only shrink.
     */
    private var absoluteTrackers = mutableListOf<AbsoluteProgressTracker>()
    private var percentageTrackers = mutableListOf<PercentageProgressTracker>()

    /**
     * Last known position in ms. Tracker calls pass it truncated to Int as the play head.
     */
    private var playHeadMillis = 0L
    private var displayed = false
    private var completed = false
    private var clickTracked = false

    /**
     * Sorts progress marks by offset kind once, so each tick only compares numbers.
     */
    init {
        vastLinear.tracking.progress.forEach { model ->
            when (val offset = model.offset) {
                is VastOffset.Absolute -> absoluteTrackers += AbsoluteProgressTracker(model.url, offset.millis)
                is VastOffset.Percentage -> percentageTrackers += PercentageProgressTracker(model.url, offset.percents)
            }
        }
    }

    /**
     * Emits from a launched coroutine so that renderer callbacks never suspend. After destroy
     * cancels scope, no new emission runs.
     */
    private fun onEvent(event: VastLinearEvent) = scope.launch { _event.emit(event) }

    /**
     * The interactor and config are set before the renderer is stored, so its callbacks reach this
     * controller from the start.
     */
    override fun attachRender(linearRenderer: LinearRenderer, lifecycle: Lifecycle) {
        linearRenderer.setInteractor(this)
        linearRenderer.registerLifeCycle(lifecycle)
        linearRenderer.applyLayoutConfig(adRenderConfig)
        renderer = linearRenderer
    }

    override suspend fun show() {
        renderer?.show(vastLinear)
    }

    override fun onDisplayed() {
        // Repeated display callbacks are ignored, so start and icon view trackers fire once.
        if (displayed) return
        displayed = true
        track(vastLinear.tracking.start)
        // Uses the play head at display time, which is 0 unless a tick came first.
        iconTracker.trackView(playHeadMillis.toInt(), vastLinear.mediaUrl)
        onEvent(VastLinearEvent.Displayed)
    }

    override fun onProgress(progress: PlaybackProgress) {
        when (progress) {
            is PlaybackProgress.Position -> {
                playHeadMillis = progress.currentPositionMillis
                // With a duration of 20000 ms, a 25% mark fires on the first tick at 5000 ms or
                // later.
                fireProgressTrackers(progress.currentPositionMillis, progress.totalDurationMillis)
            }
            is PlaybackProgress.Finished -> {
                // A second finish is ignored so that complete fires only once.
                if (completed) return
                completed = true
                playHeadMillis = progress.durationMillis
                // Marks the ticks did not reach before the end are passed now.
                fireProgressTrackers(Long.MAX_VALUE, progress.durationMillis)
                // Runs after the remaining progress marks, so every mark is sent before complete.
                track(vastLinear.tracking.complete)
                onEvent(VastLinearEvent.Complete)
            }
        }
    }

    /**
     * Percentage marks wait for a positive duration and use integer math: 33% of 10000 ms is 3300
     * ms. Due marks are removed before tracking so none fire twice, and both kinds go out in one
     * track call.
     */
    private fun fireProgressTrackers(positionMillis: Long, durationMillis: Long) {
        val dueAbsolute = absoluteTrackers.filter { it.millis <= positionMillis }
        val duePercentage = percentageTrackers.filter {
            durationMillis > 0 && it.percents * durationMillis / 100 <= positionMillis
        }
        absoluteTrackers.removeAll(dueAbsolute)
        percentageTrackers.removeAll(duePercentage)
        track(dueAbsolute.map { it.url } + duePercentage.map { it.url })
    }

    /**
     * Click trackers fire only on the first click, but every click opens the click-through and
     * emits an event. The tap point is attached when the renderer gave one.
     */
    override fun onClickThrough(xyCoordinate: XYCoordinate?) {
        if (!clickTracked) {
            clickTracked = true
            track(vastLinear.tracking.clickTracking)
        }
        externalLinkHandler.open(vastLinear.clickThroughUrl)
        onEvent(VastLinearEvent.ClickThrough(xyCoordinate?.let { ClickCoordinate(it.x, it.y) }))
    }

    override fun onSkip() {
        track(vastLinear.tracking.skip)
        onEvent(VastLinearEvent.Skip)
    }

    override fun onError(error: String?) {
        // Forwards the renderer's error message, possibly null, as an event. No tracker fires
        // here.
        onEvent(VastLinearEvent.Error(error))
    }

    override fun onMuteChange(mute: Boolean) {
        // true sends the mute trackers and false the unmute trackers.
        track(if (mute) vastLinear.tracking.mute else vastLinear.tracking.unmute)
    }

    override fun onPrivacyClick() {
        // Unlike the linear's click trackers, icon click trackers fire on every privacy click.
        iconTracker.trackClick(playHeadMillis.toInt(), vastLinear.mediaUrl)
        externalLinkHandler.open(vastLinear.icon?.clickThroughUrl ?: PRIVACY_URL)
    }

    private fun track(urls: List<String>) {
        // An empty list makes no tracker call. The media URL is passed with each call as the asset
        // URI.
        if (urls.isNotEmpty()) tracker.track(urls, contentPlayHead = playHeadMillis.toInt(), assetUri = vastLinear.mediaUrl)
    }

    override fun destroy() {
        // The scope is cancelled first so pending emissions stop. runCatching keeps any exception
        // from these steps out of the caller.
        runCatching {
            scope.cancel()
            renderer?.destroy()
            renderer = null
        }
    }

    private companion object {
        /**
         * Opened on a privacy click when the linear has no icon or its icon has no click-through.
         */
        const val PRIVACY_URL = "https://www.adsdk.example/privacy"
    }
}
