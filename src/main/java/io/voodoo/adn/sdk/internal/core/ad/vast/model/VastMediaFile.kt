package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** A MediaFile: its URL, MIME type and delivery, size in pixels and bitrates in kbit/s, each null when absent. */
class VastMediaFile(
    val url: String,
    val type: String?,
    val delivery: String?,
    val widthPx: Int?,
    val heightPx: Int?,
    val bitrate: Int?,
    val minBitrate: Int?,
    val maxBitrate: Int?,
)
