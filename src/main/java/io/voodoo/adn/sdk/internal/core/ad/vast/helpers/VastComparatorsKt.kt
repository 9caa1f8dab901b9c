package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastCompanion
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastIcon
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastMediaFile
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastResource
import kotlin.math.abs

/**
 * Reversed order puts the highest cmpValue first, so Static sorts before Html, and Html before
 * IFrame.
 */
private val VastResourceComparatorBestFirst: Comparator<VastResource> =
    Comparator { o1, o2 -> o2.cmpValue.compareTo(o1.cmpValue) }

private val IconComparatorBestFirst: Comparator<VastIcon> =
    Comparator { o1, o2 -> VastResourceComparatorBestFirst.compare(o1.resource, o2.resource) }

public fun getVastResourceComparatorBestFirst(): Comparator<VastResource> = VastResourceComparatorBestFirst

public fun getCompanionComparatorBestFirst(targetWidthPx: Int?, targetHeightPx: Int?): Comparator<VastCompanion> =
    CompanionComparatorBestFirst(targetWidthPx, targetHeightPx)

public fun getIconComparatorBestFirst(): Comparator<VastIcon> = IconComparatorBestFirst

public fun getMediaFileComparatorBestFirst(
    targetFileSizeInMegabytes: Double,
    adDurationMillis: Long?,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Comparator<VastMediaFile> =
    MediaFileComparatorBestFirst(targetFileSizeInMegabytes, adDurationMillis, targetWidthPx, targetHeightPx)

/**
 * Each score ranges from 0 to 3, one point per criterion; the caller decides how to turn the two
 * scores into an order.
 */
internal fun compareCompanions(
    c1: VastCompanion,
    c2: VastCompanion,
    targetWidthPx: Int? = null,
    targetHeightPx: Int? = null,
): Pair<Int, Int> {
    var c1Score = 0
    var c2Score = 0

    // A pair of flags can be (true, true) on a tie, so both scores may grow in one criterion and
    // the results can end level.
    val incScoreIfWon: (Pair<Boolean, Boolean>) -> Unit = { (c1Won, c2Won) ->
        if (c1Won) c1Score++
        if (c2Won) c2Score++
    }

    // Every criterion gives a point to each companion that wins it; a tie gives a point to both.
    incScoreIfWon(compareByArea(c1, c2, targetWidthPx, targetHeightPx))
    // The aspect ratio is scored separately from the area, so a file of the right size but the
    // wrong shape still loses a point here.
    incScoreIfWon(compareByAspectRatio(c1, c2, targetWidthPx, targetHeightPx))
    // Only the presence of a Static resource counts; Html or IFrame resources earn nothing, and
    // two companions with Static both score.
    incScoreIfWon(compareByAvailableVastResources(c1, c2))

    return c1Score to c2Score
}

/**
 * Each score ranges from 0 to 3; a null target or duration turns that criterion into a contest of
 * known values against unknown ones.
 */
internal fun compareMediaFiles(
    mf1: VastMediaFile,
    mf2: VastMediaFile,
    targetFileSizeInMegabytes: Double,
    adDurationMillis: Long? = null,
    targetWidthPx: Int? = null,
    targetHeightPx: Int? = null,
): Pair<Int, Int> {
    var mf1Score = 0
    var mf2Score = 0

    val incScoreIfWon: (Pair<Boolean, Boolean>) -> Unit = { (c1Won, c2Won) ->
        if (c1Won) mf1Score++
        if (c2Won) mf2Score++
    }

    // Every criterion gives a point to each media file that wins it; a tie gives a point to both.
    incScoreIfWon(compareByArea(mf1, mf2, targetWidthPx, targetHeightPx))
    incScoreIfWon(compareByAspectRatio(mf1, mf2, targetWidthPx, targetHeightPx))
    // The file size depends on the ad duration, so with a null adDurationMillis neither file wins
    // this point.
    incScoreIfWon(compareByFileSize(mf1, mf2, targetFileSizeInMegabytes, adDurationMillis))

    return mf1Score to mf2Score
}

private fun compareByAvailableVastResources(c1: VastCompanion, c2: VastCompanion): Pair<Boolean, Boolean> {
    val hasStaticResource: (VastResource) -> Boolean = { it is VastResource.Static }
    return (c1.resources.find(hasStaticResource) != null) to
            (c2.resources.find(hasStaticResource) != null)
}

private fun compareByArea(
    c1: VastCompanion,
    c2: VastCompanion,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Pair<Boolean, Boolean> =
    commonCoefficientComparator(
        mf1Coef = calculateAreaDeviation(c1.widthPx, c1.heightPx, targetWidthPx, targetHeightPx),
        mf2Coef = calculateAreaDeviation(c2.widthPx, c2.heightPx, targetWidthPx, targetHeightPx),
    )

private fun compareByArea(
    mf1: VastMediaFile,
    mf2: VastMediaFile,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Pair<Boolean, Boolean> =
    commonCoefficientComparator(
        mf1Coef = calculateAreaDeviation(mf1.widthPx, mf1.heightPx, targetWidthPx, targetHeightPx),
        mf2Coef = calculateAreaDeviation(mf2.widthPx, mf2.heightPx, targetWidthPx, targetHeightPx),
    )

private fun compareByAspectRatio(
    c1: VastCompanion,
    c2: VastCompanion,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Pair<Boolean, Boolean> =
    commonCoefficientComparator(
        mf1Coef = calculateAspectRatioDeviation(c1.widthPx, c1.heightPx, targetWidthPx, targetHeightPx),
        mf2Coef = calculateAspectRatioDeviation(c2.widthPx, c2.heightPx, targetWidthPx, targetHeightPx),
    )

private fun compareByAspectRatio(
    mf1: VastMediaFile,
    mf2: VastMediaFile,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Pair<Boolean, Boolean> =
    commonCoefficientComparator(
        mf1Coef = calculateAspectRatioDeviation(mf1.widthPx, mf1.heightPx, targetWidthPx, targetHeightPx),
        mf2Coef = calculateAspectRatioDeviation(mf2.widthPx, mf2.heightPx, targetWidthPx, targetHeightPx),
    )

private fun compareByFileSize(
    mf1: VastMediaFile,
    mf2: VastMediaFile,
    targetFileSizeInMegabytes: Double,
    duration: Long?
): Pair<Boolean, Boolean> =
    commonCoefficientComparator(
        mf1Coef = mf1.calculateFileSizeDeviation(targetFileSizeInMegabytes, duration),
        mf2Coef = mf2.calculateFileSizeDeviation(targetFileSizeInMegabytes, duration),
    )

/**
 * Represents a common file coefficient comparison logic
 * @param[mf1Coef] coefficient of the media file 'one'
 * @param[mf2Coef] coefficient of the media file 'two'
 *
 * @return Pair of flags telling whether mfOne and mfTwo win the comparison
 */
private fun commonCoefficientComparator(mf1Coef: Double?, mf2Coef: Double?): Pair<Boolean, Boolean> =
    if (mf1Coef != null && mf2Coef != null) {
        // Here both coefficients are known; the one closer to zero wins, and an exact match makes
        // both win.
        when {
            mf1Coef == mf2Coef -> true to true
            // On equal distance with opposite signs the negative side wins, so a smaller area,
            // narrower ratio or lighter file beats an equally distant larger one.
            abs(mf1Coef) == abs(mf2Coef) -> (mf1Coef < 0) to (mf2Coef < 0)
            abs(mf1Coef) < abs(mf2Coef) -> true to false
            else -> false to true
        }
    } else {
        (mf1Coef != null) to (mf2Coef != null)
    }

/**
 * Calculates deviation of the media file area from the desired/target area.
 *
 * @return Difference between the media file area and the target area in square pixels.
 * Positive values represent a larger area, negative values a smaller one.
 * 0 means that areas are equal/same. Null if one of the measurements is missing or 0.
 */
private fun calculateAreaDeviation(
    mfWidth: Int?,
    mfHeight: Int?,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Double? {
    // Zero dimensions are rejected along with nulls so that a missing size never counts as a
    // perfect or tiny match.
    return if (mfWidth != null && mfWidth != 0 && mfHeight != null && mfHeight != 0 &&
        targetWidthPx != null && targetWidthPx != 0 && targetHeightPx != null && targetHeightPx != 0
    ) {
        // Converting one factor to Double makes the product Double and keeps large dimensions from
        // overflowing Int, e.g. 1920 * 1080 = 2073600.0.
        val mfArea = mfWidth * mfHeight.toDouble()
        val targetArea = targetWidthPx * targetHeightPx.toDouble()
        mfArea - targetArea
    } else {
        null
    }
}

/**
 * Calculates deviation of the media file aspect ratio from the desired/target aspect ratio.
 *
 * @return Coefficient show deviation from target aspect ration. Positive values represent a 'wider aspect ratio'.
 * Negative values represent an 'taller aspect ratio'.
 * 0 means that aspect ratios are equal/same. Null if one of the measurements is missing or 0.
 */
private fun calculateAspectRatioDeviation(
    mfWidth: Int?,
    mfHeight: Int?,
    targetWidthPx: Int?,
    targetHeightPx: Int?
): Double? {
    // Both heights must be nonzero, otherwise the divisions below would yield infinity or NaN.
    return if (mfWidth != null && mfWidth != 0 && mfHeight != null && mfHeight != 0 &&
        targetWidthPx != null && targetWidthPx != 0 && targetHeightPx != null && targetHeightPx != 0
    ) {
        // Example: 1920x1080 against a 16x9 target gives 1.777... - 1.777... = 0, an exact match
        // whatever the scale.
        val mfAspectRatio: Double = mfWidth / mfHeight.toDouble()
        val targetAspectRatio: Double = targetWidthPx / targetHeightPx.toDouble()
        mfAspectRatio - targetAspectRatio
    } else {
        null
    }
}

/**
 * Calculates deviation of the media file size in megabytes from the desired/target media file size in megabytes.
 *
 * @return Deviation from target file size in megabytes.
 * Positive values represent a 'file size more than target'.
 * Negative values represent an 'file size less than target file size'.
 * 0 means that measurements are equal or same. Null if the file size is unknown.
 */
private fun VastMediaFile.calculateFileSizeDeviation(
    targetFileSizeInMegabytes: Double,
    duration: Long?
): Double? {
    return calculateFileSizeInMegabytes(duration)?.let { fileSize -> fileSize - targetFileSizeInMegabytes }
}

/**
 * Estimates the size of the media file in megabytes from its bitrate and the play duration.
 *
 * @return Media file size in megabytes. Null in case bitrate or duration is unknown or missing.
 */
private fun VastMediaFile.calculateFileSizeInMegabytes(duration: Long?): Double? {
    // Without a duration the size cannot be estimated, so the file counts as "unknown size" and
    // loses the file-size criterion to any file whose size is known.
    if (duration == null) return null
    // A declared bitrate always takes precedence; the min/max midpoint is used only when both
    // bounds are present, so one bound alone yields no estimate.
    val unifiedBitrate: Double? = when {
        this.bitrate != null -> this.bitrate.toDouble()
        this.maxBitrate != null && this.minBitrate != null -> (this.maxBitrate + this.minBitrate) / 2.0
        else -> null
    }

    // Example: bitrate 1024 and duration 30000 ms give 1024 / 8192 * 30 = 3.75.
    return unifiedBitrate?.let { bitrate ->
        val bitsInMegabyte = 8 * 1024 // 8192
        val durationInSeconds = duration / 1000.0
        bitrate / bitsInMegabyte * durationInSeconds
    }
}

/**
 * The `when` is exhaustive over the VastResource subtypes, so adding a subtype requires a rank
 * here.
 */
private val VastResource.cmpValue: Int
    get() = when (this) {
        is VastResource.Static -> 3
        is VastResource.Html -> 2
        is VastResource.IFrame -> 1
    }
