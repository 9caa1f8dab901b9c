package io.voodoo.adn.sdk.internal.core.ad.vast.render.model

import java.io.File

/** The chosen media file, downloaded (mediaFile) from mediaUrl, with what the video's screen needs. */
internal class VastLinearModel(
    val mediaFile: File,
    val mediaUrl: String,
    val durationMillis: Long?,
    val clickThroughUrl: String?,
    val tracking: VastLinearTrackingModel,
    val icon: VastIconModel?,
)
