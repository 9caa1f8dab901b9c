/*
 * Turns each fullscreen ad lifecycle callback into a TrackingEvent and hands it to
 * AnalyticsTracker, which sends it asynchronously. Every method follows one pattern: it builds the
 * event subtype from its arguments, turns an optional start timestamp into elapsed milliseconds
 * with timeSince, and attaches the optional ad data before tracking.
 */
package io.voodoo.adn.sdk.internal.service.analytics

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.model.TrackingEvent
import io.voodoo.adn.sdk.open.AdnAdPlacement

internal class SdkAnalyticsImpl(private val tracker: AnalyticsTracker) : SdkAnalytics {
    override fun trackFullscreenAdLoaded(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?,
        loadStartTime: Long?
    ) {
        // adLoadTime is the number of milliseconds from the caller's load start until now, or null
        // when no start time was passed.
        tracker.trackEvent(
            TrackingEvent
                .AdLoaded(
                    adPlacement = adPlacement,
                    adLoadTime = loadStartTime.timeSince()
                )
                .apply { adData = adInfo }
        )
    }

    override fun trackFullscreenAdShown(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?
    ) {
        // A shown event records no duration, so this method takes no start time.
        tracker.trackEvent(
            TrackingEvent
                .AdShown(
                    adPlacement = adPlacement,
                )
                .apply { adData = adInfo }
        )
    }

    override fun trackFullscreenAdClick(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?,
        assetType: AssetType,
        clickCoordinate: ClickCoordinate?,
        showStartTime: Long?
    ) {
        // adTime counts from the start of the show, so a click made 3000 ms after the show started
        // reports 3000.
        tracker.trackEvent(
            TrackingEvent
                .AdClick(
                    adPlacement = adPlacement,
                    assetType = assetType,
                    clickCoordinate = clickCoordinate,
                    adTime = showStartTime.timeSince()
                )
                .apply { adData = adInfo }
        )
    }

    override fun trackFullscreenAdTransition(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?,
        autoTransition: Boolean,
        assetRenderState: RenderState,
        showStartTime: Long?
    ) {
        // autoTransition and the asset's render state are passed on unchanged, and timing again
        // counts from the show start.
        tracker.trackEvent(
            TrackingEvent
                .AdTransition(
                    adPlacement = adPlacement,
                    autoTransition = autoTransition,
                    assetRenderState = assetRenderState,
                    adTime = showStartTime.timeSince()
                )
                .apply { adData = adInfo }
        )
    }

    override fun trackFullscreenAdClose(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?,
        showStartTime: Long?
    ) {
        // adTime is the elapsed time from the show start until the close is reported.
        tracker.trackEvent(
            TrackingEvent
                .AdClose(
                    adPlacement = adPlacement,
                    adTime = showStartTime.timeSince()
                )
                .apply { adData = adInfo }
        )
    }

    override fun trackFullscreenAdLoadError(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?,
        error: String,
        loadStartTime: Long?
    ) {
        // Load errors are timed from the load start, while show errors are timed from the show
        // start; the error string becomes errorName.
        tracker.trackEvent(
            TrackingEvent
                .AdLoadError(
                    adPlacement = adPlacement,
                    adTime = loadStartTime.timeSince(),
                    errorName = error
                )
                .apply { adData = adInfo }
        )
    }

    override fun trackFullscreenAdShowError(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?,
        error: String,
        assetType: AssetType,
        showStartTime: Long?
    ) {
        tracker.trackEvent(
            TrackingEvent
                .AdShowError(
                    adPlacement = adPlacement,
                    assetType = assetType,
                    adTime = showStartTime.timeSince(),
                    errorName = error
                )
                .apply { adData = adInfo }
        )
    }

    /**
     * Returns the milliseconds elapsed since a wall-clock timestamp, or null when the input is
     * null; e.g. a start of 1000 read when the clock is 4500 gives 3500. Callers must pass a value
     * taken from System.currentTimeMillis, and a clock change between the two readings can make
     * the result negative.
     */
    private fun Long?.timeSince(): Long? = this?.let { System.currentTimeMillis() - it }
}
