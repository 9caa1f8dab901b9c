/*
 * Decoded form of a composite ad's adm, read by kotlinx.serialization and turned by toModel into
 * the render model. Missing impressionTrackers, creatives, clickTrackers or clickThroughUrl take
 * their defaults, while a creative without type or content fails decoding. toModel keeps display
 * order and drops any creative whose type CompositeAdType.from cannot map; three creatives with an
 * unknown middle type give a model of two.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.model

import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdCreativeModel
import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdModel
import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdType
import kotlinx.serialization.Serializable

/**
 * The adm of a composite ad: impression trackers and the creatives in display order, each with a
 * type ("image", "html", "video", matched by substring), its content (an asset URL, or the HTML
 * markup), click trackers and click-through URL.
 */
@Serializable
internal class CompositeAd(
    val impressionTrackers: List<String> = emptyList(),
    val creatives: List<Creative> = emptyList(),
) {
    /**
     * The fields map to JSON keys by their names; type stays raw text until toModel resolves it.
     */
    @Serializable
    class Creative(
        val type: String,
        val content: String,
        val clickTrackers: List<String> = emptyList(),
        val clickThroughUrl: String? = null,
    )

    /** Creatives of an unknown type are left out. */
    fun toModel(): CompositeAdModel = CompositeAdModel(
        impressionTracking = impressionTrackers,
        creatives = creatives.mapNotNull { creative ->
            CompositeAdType.from(creative.type)?.let { type ->
                CompositeAdCreativeModel(
                    type = type,
                    content = creative.content,
                    clickTrackers = creative.clickTrackers,
                    clickThroughUrl = creative.clickThroughUrl,
                )
            }
        },
    )
}
