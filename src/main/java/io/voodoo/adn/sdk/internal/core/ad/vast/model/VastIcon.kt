package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** An Icon of the Linear creative (typically the ad-choices mark): its resource, click-through and trackers. */
class VastIcon(
    val resource: VastResource,
    val clickThroughUrl: String?,
    val clickTrackingUrls: List<String>,
    val viewTrackingUrls: List<String>,
)
