package io.voodoo.adn.sdk.internal.core.ad.composite.render.model

/** One creative of a composite ad: an asset URL (image, video) or HTML markup. */
internal class CompositeAdCreativeModel(
    val type: CompositeAdType,
    val content: String,
    val clickTrackers: List<String>?,
    val clickThroughUrl: String?,
)
