package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

/**
 * Tracker URLs of the linear video by event (empty when the VAST has none); progress holds the
 * quartiles (25, 50, 75 %) and the progress offsets.
 */
internal class VastLinearTrackingModel(
    val start: List<String>,
    val complete: List<String>,
    val skip: List<String>,
    val closeLinear: List<String>,
    val mute: List<String>,
    val unmute: List<String>,
    val clickTracking: List<String>,
    val progress: List<VastProgressTrackingModel>,
)
