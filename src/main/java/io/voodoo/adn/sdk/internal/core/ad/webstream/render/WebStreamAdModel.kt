package io.voodoo.adn.sdk.internal.core.ad.webstream.render

/** A web-stream ad ready to load: its HTML and what to track. */
class WebStreamAdModel internal constructor(
    val content: String,
    val impressionTracking: List<String>?,
    val clickTrackers: List<String>?,
    val clickThroughUrl: String?,
)
