/*
 * Adapts score functions into best-first comparators for sortedWith. Each compare call gets a pair
 * of scores for its two items, from compareCompanions or compareMediaFiles with the targets held
 * in the constructor, and puts the higher score first.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCompanion
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastMediaFile

/** Orders companions best first: more points in compareCompanions (area, aspect ratio, static resource) first. */
internal class CompanionComparatorBestFirst(
    private val targetWidthPx: Int?,
    private val targetHeightPx: Int?,
) : Comparator<VastCompanion> {
    override fun compare(o1: VastCompanion, o2: VastCompanion): Int {
        val (score1, score2) = compareCompanions(o1, o2, targetWidthPx, targetHeightPx)
        // The comparison is reversed: with score1 7 and score2 4, 4.compareTo(7) is negative, so
        // o1 sorts ahead. Equal scores give 0, and the stable sort keeps their order.
        return score2.compareTo(score1)
    }
}

/** Orders media files best first: more points in compareMediaFiles (area, aspect ratio, file size) first. */
internal class MediaFileComparatorBestFirst(
    private val targetFileSizeInMegabytes: Double,
    private val adDurationMillis: Long?,
    private val targetWidthPx: Int?,
    private val targetHeightPx: Int?,
) : Comparator<VastMediaFile> {
    override fun compare(o1: VastMediaFile, o2: VastMediaFile): Int {
        val (score1, score2) =
            compareMediaFiles(o1, o2, targetFileSizeInMegabytes, adDurationMillis, targetWidthPx, targetHeightPx)
        // The same reversal applies, so the media file with more points comes first.
        return score2.compareTo(score1)
    }
}
