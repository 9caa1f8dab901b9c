/*
 * Declares the analytics calls for each stage of a fullscreen ad: loaded, shown, click,
 * transition, close, and errors at load or at show. Every call takes the placement and an AdInfo
 * that may be null. The load calls take the load start time, while click, transition, close and
 * show error take the show start time.
 */
package io.voodoo.adn.sdk.internal.service.analytics

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.open.AdnAdPlacement

/** Analytics of the fullscreen ads; the start times are epoch millis, null when unknown. */
internal interface SdkAnalytics {
    fun trackFullscreenAdLoaded(adPlacement: AdnAdPlacement, adInfo: AdInfo?, loadStartTime: Long?)

    fun trackFullscreenAdShown(adPlacement: AdnAdPlacement, adInfo: AdInfo?)

    fun trackFullscreenAdClick(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?,
        assetType: AssetType,
        clickCoordinate: ClickCoordinate?,
        showStartTime: Long?,
    )

    fun trackFullscreenAdTransition(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?,
        autoTransition: Boolean,
        assetRenderState: RenderState,
        showStartTime: Long?,
    )

    fun trackFullscreenAdClose(adPlacement: AdnAdPlacement, adInfo: AdInfo?, showStartTime: Long?)

    /**
     * The error is free text, not an AdnAdError, and a load error carries no asset type.
     */
    fun trackFullscreenAdLoadError(adPlacement: AdnAdPlacement, adInfo: AdInfo?, error: String, loadStartTime: Long?)

    fun trackFullscreenAdShowError(
        adPlacement: AdnAdPlacement,
        adInfo: AdInfo?,
        error: String,
        assetType: AssetType,
        showStartTime: Long?,
    )
}
