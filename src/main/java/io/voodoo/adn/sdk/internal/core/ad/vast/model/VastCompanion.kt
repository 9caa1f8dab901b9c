package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** A Companion (end card): its size, resources (static, iframe, HTML), click-through and trackers. */
class VastCompanion(
    val widthPx: Int?,
    val heightPx: Int?,
    val resources: List<VastResource>,
    val clickThroughUrl: String?,
    val clickTrackingUrls: List<String>,
    val creativeViewUrls: List<String>,
)
