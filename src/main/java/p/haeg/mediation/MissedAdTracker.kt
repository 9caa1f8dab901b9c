/*
 * Counts interstitial ads and missed ads in one StatsEntry and saves it through
 * LevelPlayMissedAdRepository after every record call. When the object is first used, a coroutine
 * on the app scope loads any stored entry in place of the fresh one, or saves the fresh one if
 * nothing is stored. Each record call increments the totals, saves, and then reads the stored
 * entry back to decide whether to report it. exceptionHandler silently drops any exception thrown
 * in that startup coroutine.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import java.util.Date
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

object MissedAdTracker {
    /**
     * Discards every throwable from coroutines launched with it, so a failing repository read in
     * init is dropped instead of reaching the default handler.
     */
    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Exceptions are ignored
        }
    }
    /**
     * Starts with the current time and is replaced if init finds a stored entry.
     */
    private var adData = StatsEntry(initialTime = System.currentTimeMillis())

    init {
        // Runs asynchronously, so init returns before adData may be swapped for the stored entry.
        CoroutineScopes.appScope.getScope().launch (exceptionHandler){
            LevelPlayMissedAdRepository.getMissedAd(AdFormat.INTERSTITIAL)?.let{
                adData = it
            }?:run {
                sendStats()
            }
        }
    }

    fun recordMissedAd(adInfo: AdInfo) {
        adData.missedAds += 1
        adData.instanceNames.add(formatAdInfo(adInfo))

        // A missed ad also counts as an ad, so each missed ad adds one to both missedAds and
        // totalAds.
        updateTotalAds()
        sendStats()
        reportPeriodically()
    }

    fun recordAd() {
        updateTotalAds()
        sendStats()
        reportPeriodically()
    }

    private fun formatAdInfo(adInfo: AdInfo): String {
        return "inst[${adInfo.instanceName}] | Ad[${adInfo.adNetwork}]"
    }

    private fun sendStats() {
        LevelPlayMissedAdRepository.saveMissedAd(adData)
    }

    private fun updateTotalAds() {
        adData.totalAds += 1
        adData.collectionTime = System.currentTimeMillis()
    }

    // Every 40th ad the stored entry is logged and replaces the current one
    private fun reportPeriodically() {
        // Reads back the entry that sendStats just saved; on the 40th recorded ad, totalAds is 40
        // and 40 % 40 == 0, so it is reported.
        LevelPlayMissedAdRepository.getMissedAd(AdFormat.INTERSTITIAL)?.also { entry ->
            if (entry.totalAds % 40 == 0) {
                logStats(entry)
                entry.lastSyncedData = "TotalAds[${adData.totalAds}] \nMissedAds[${adData.missedAds}] \nLastSentDate[${Date()}]"
                adData = entry
                // Saves again so the stored entry keeps lastSyncedData.
                sendStats()
            }
        }
    }

    private fun logStats(entry: StatsEntry) {
        ErrorReporter.report(
            ErrorType.LP_STAT,
            entry.toString()
        )
    }
}
