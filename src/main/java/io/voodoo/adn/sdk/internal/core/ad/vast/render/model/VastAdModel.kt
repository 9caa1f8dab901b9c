package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

/** A loaded VAST ad, wrappers merged in: the linear video, its end card if any, and the ad-level trackers. */
internal class VastAdModel(
    val linear: VastLinearModel,
    val companion: VastCompanionModel?,
    val impressionTracking: List<String>?,
    val errorTracking: List<String>?,
)
