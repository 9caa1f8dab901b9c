package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The LevelPlay missed-ad statistics of one ad format, one row of levelplay_table: how many ads were counted and
 * missed since [initialTime], when the last one was counted ([collectionTime]), the missed ads' instances and the
 * summary of the last periodic report.
 */
data class StatsEntry(
    var adFormat: Int = AdFormat.INTERSTITIAL.id,
    var totalAds: Int = 0,
    var missedAds: Int = 0,
    var initialTime: Long = 0L,
    var collectionTime: Long = 0L,
    var instanceNames: MutableList<String> = mutableListOf(),
    var lastSyncedData: String = "",
)
