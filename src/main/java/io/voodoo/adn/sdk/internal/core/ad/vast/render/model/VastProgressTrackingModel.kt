/*
 * Pairs a progress-tracking URL with its VAST offset.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastOffset

class VastProgressTrackingModel(
    val url: String,
    val offset: VastOffset
)
