/*
 * Checks a stored record of a blocked ad, found by impression id, and writes a log line for each
 * field that is missing or inconsistent. validateAbnormalAd flushes the report queue, queries
 * local storage, and compares the record's network with the params. When the force-close flag is
 * set, it clears the flag and checks that block time minus display time, in seconds, equals the
 * configured limit. While force close is active and checkSavedAd has not run, a call only stashes
 * the params in the companion. checkSavedAd then sets the bypass flag, restores those params,
 * revalidates and resets both.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

/**
 * A var so checkSavedAd can replace it with the params stashed in the companion.
 */
class AbnormalAdReporter(private var adNetworkParams: AdNetworkParams?) : ReporterBase() {
    companion object {
        /**
         * Shared by every instance; holds params deferred during a pending force close until
         * checkSavedAd consumes them.
         */
        private var savedParams: AdNetworkParams? = null
        /**
         * Set by checkSavedAd so its own call to validateAbnormalAd gets past the deferral check
         * instead of stashing the params again.
         */
        private var blockWasCalled = false
    }

    fun validateAbnormalAd(impressionId: String) {
        // While a force close is pending, keep the params until checkSavedAd is called
        if (FlagStore.forceClose.isActive && !blockWasCalled) {
            savedParams = adNetworkParams
            return
        }
        // The flush happens before the null check, so queued reports go out even when the params
        // are missing.
        ReportQueue.flush()
        if (adNetworkParams == null) {
            logError("ABNORMAL_AD -> AdNetworkParams are empty!")
            return
        }

        // Logs an empty string when no ad network SDK is known.
        val mediationName = adNetworkParams?.mediatorExtraData?.adNetworkSdk?.let {
            "ABNORMAL_AD -> ${it.displayName}"
        } ?: ""
        logInfo(mediationName)
        val mediationInfo = " Mediation[${adNetworkParams?.mediatorExtraData?.mediatorSdk?.displayName}]"

        val abnormalAd = try {
            val query =
                SqlQueryBuilder(
                    StringBuilder().append("SELECT * FROM ").append("abnormal_table").append(" WHERE iuuid=?"),
                    arrayOf(impressionId)
                )
            LocalStorage.getInstance().query(query, AbNormalAdMapper())
        } catch (e: Exception) {
            logInfo(logPrefix + mediationInfo)
            logError("Problem when querying Abnormal from DB[${e}]")
            return
        }

        if (abnormalAd.isEmpty()) {
            logInfo(logPrefix + mediationInfo)
            logError("Abnormal is not saved in DB by impressionID[$impressionId]")
            return
        }

        // Duplicates are only logged; validation goes on with the first row.
        if (abnormalAd.size > 1) {
            logInfo(logPrefix + mediationInfo)
            logError("Abnormal is not unique in DB by impressionID[$impressionId] NumberOfAdsInDB[${abnormalAd.size}]")
        }

        val ad = abnormalAd.first()

        // A negative format class is left out of the log line; 3 gives " ADFC[3]".
        val ADFC = if (ad.ad_format_class >= 0) {
            " ADFC[${ad.ad_format_class}]"
        } else ""

        val adFormat = AdFormat.valueFrom(ad.ad_format)
        logInfo(logPrefix + "[${ad.ad_network_ver}, $adFormat]$ADFC$mediationInfo")

        if (adNetworkParams?.mediatorExtraData?.adNetworkSdk?.id != ad.ad_network) {
            logError("Ad network is wrong")
        }

        val blockeReasons = "Block Reasons[${ad.blocked_triggers.joinToString("|")}]"
        logInfo("$logPrefix$blockeReasons ImpUUID[$impressionId]")

        if (ad.display_time <= 0L) {
            logError("Display time is empty:")
        }

        val forceClose = FlagStore.forceClose
        if(forceClose.isActive) {
            // Clearing the flag here means only the first validation after a force close checks
            // the block timing.
            forceClose.isActive = false
            if (adFormat == AdFormat.REWARDED) {
                // Rewarded ads queue the prefix with the block-reason text removed.
                ReportQueue.enqueue(logPrefix.replace(blockeReasons, ""))
            }
            if (ad.blocked_triggers.isEmpty()) {
                logError("Force close happened, but block reasons are empty in abnormal Ad!")
            } else {
                try {
                    // Only the existence of a match matters; first throws NoSuchElementException
                    // when no trigger equals the force-close id, which is caught below.
                    ad.blocked_triggers.first {
                        it.toInt() == AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD.id
                    }
                    // Example: display at 1000 ms and block at 31500 ms give 30500 ms, truncated
                    // to 30 s. A configured limit of 20 raised to a remote max of 30 gives 30, so
                    // no error is logged.
                    var adDiffTime = (ad.block_time - ad.display_time)
                    val adDiffTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(adDiffTime)
                    val blockTime = if (adFormat == AdFormat.INTERSTITIAL) {
                        MibeFenState.configuration?.getTimeLimit()
                            ?.coerceAtLeast(RemoteConfig.blockListConfig().fcMaxTime.toInt())
                    } else {
                        MibeFenState.configuration?.getRewardedAdTimeLimit()
                            ?.coerceAtLeast(RemoteConfig.blockListConfig().fcrMaxTime.toInt())
                    }

                    // A null configuration makes blockTime null, which is always logged as an
                    // error.
                    if (blockTime == null || adDiffTimeSeconds != blockTime.toLong()) {
                        logError("Blocking time is not correct: is[$adDiffTimeSeconds]Seconds should be[${blockTime}]")
                    }

                } catch (e: NoSuchElementException) {
                    logError("Force close happened, but block reasons does not contains[APP_EXPERIENCE_FORCE_CLOSE_AD]!")
                }
            }
        }

        if (ad.creative_id.isEmpty()) {
            logError("Creative ID is empty:")
        } else {
            // Creative ids that start with "AH" are reported as incorrect.
            if(ad.creative_id.startsWith("AH")) {
                logError("Incorrect Creative ID [Starts with AH]:")
            }
        }

        if (ad.unit_id.isEmpty()) {
            logError("Unit ID is empty:")
        }

        if (ad.pimp_id.isEmpty()) {
            logError("Pimp ID is empty:")
        }

        if (ad.ad_network_ver.isEmpty()) {
            logError("Ad network version is empty:")
        }

        if (!isReportEnabled()) {
            logLine(ReportMark.CHECKBOX.mark + logPrefix)
        }

        if (adFormat == AdFormat.INTERSTITIAL) {
            logLine("----------------------------------------------------------------------------------------")
        }
    }

    fun checkSavedAd(impressionId: String) {
        blockWasCalled = true
        savedParams?.let {
            adNetworkParams = it
            // Runs while blockWasCalled is true; otherwise an active force close would just stash
            // the params again.
            validateAbnormalAd(impressionId)
            blockWasCalled = false
            savedParams = null
        }
    }
}
