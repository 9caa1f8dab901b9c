/*
 * Holds impression tracking URLs and creatives; creativeAt returns null rather than throwing for
 * an out-of-range index.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.render.model

internal class CompositeAdModel(
    val impressionTracking: List<String>,
    val creatives: List<CompositeAdCreativeModel>
) {
    fun creativeAt(index: Int): CompositeAdCreativeModel? {
        return creatives.getOrNull(index)
    }
}
