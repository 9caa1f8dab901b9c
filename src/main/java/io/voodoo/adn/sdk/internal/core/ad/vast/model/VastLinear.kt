package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** The Linear creative of a VAST ad (a wrapper's Linear has trackers only, no media files). */
internal class VastLinear(
    val durationMillis: Long?,
    val mediaFiles: List<VastMediaFile>,
    val clickThroughUrl: String?,
    val clickTrackingUrls: List<String>,
    val trackings: List<VastTracking>,
    val icons: List<VastIcon>,
)
