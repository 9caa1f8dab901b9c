package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

/** The icon of the linear video (ad choices): where its click leads, and its trackers. */
internal class VastIconModel(
    val clickThroughUrl: String?,
    val clickTracking: List<String>?,
    val viewTracking: List<String>?,
)
