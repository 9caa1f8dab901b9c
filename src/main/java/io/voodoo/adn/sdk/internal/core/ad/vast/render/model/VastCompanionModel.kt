package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastResource

/** The end card to show: its best resource, click-through and trackers. */
internal class VastCompanionModel(
    val resource: VastResource,
    val clickThroughUrl: String?,
    val clickTracking: List<String>?,
    val creativeViewTracking: List<String>?,
)
