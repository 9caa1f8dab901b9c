package p.haeg.mediation

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A utility class for monitoring LevelPlay listeners
 *
 * This class periodically inspects listeners to detect which mediation adapter
 * has triggered an ad event such as `SHOW` or `SHOWING`. Once a winner is discovered
 * or timeout occurs, it notifies the provided callback.
 *
 * @param timeoutForDetectorMS Maximum time (ms) to run the status checker.
 * @param callback Function to invoke with the winning [AdInfo], once available.
 */
class LevelPlayWinnerDetector(
    private val scope: CoroutineScope?,
    private val callback: ((AdInfo?, Boolean) -> Unit)?,
    private val timeoutForDetectorMS: Long,
) {

    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        ErrorReporter.report(
            ErrorType.LEVELPLAY_MEDIATION_PROBLEM,
            "LevelPlayWinnerDetector error",
            exception.stackTraceToString(),
        )
    }

    /**
     * Stores the original [AdInfo] instance passed when calling
     * [startStatusChecker]. It's used as fallback winner if none
     * of the mediation listeners report a SHOW/SHOWING state before
     * the timeout.
     */
    private var winnerAdInfo: AdInfo? = null

    /**
     * Identifies the ad network whose impression is considered the
     * current winner. Updated as soon as a matching [AdInfo] with the
     * same auctionId is observed in a listener.
     */
    @Volatile
    private var winnerAdNetwork: String? = null

    /**
     * A reference to the running coroutine that continuously inspects
     * listener statuses. Cancelled when [stop] is invoked.
     */
    private var checkerJob: Job? = null

    /**
     * Notifies [callback] with the found winner, or with the original [winnerAdInfo]
     * and `true` when no winner was found. Nothing is notified when there is no [scope].
     */
    private fun notifyWinner(info: AdInfo?) {
        // ensureActive throws if the scope is cancelled, so no callback fires after stop-driven
        // cancellation; a null scope returns without notifying.
        scope?.ensureActive() ?: return
        if (info != null) {
            // ensuring the adNetwork was set to winner if the detectWinner took place
            winnerAdNetwork = info.adNetwork
            // notify found winner
            callback?.invoke(info, false)
        } else {
            // notify unable to find winner
            callback?.invoke(winnerAdInfo, true)
        }
    }

    private fun clearState() {
        winnerAdNetwork = null
        savedAdNetworks = null
        winnerAdInfo = null
    }

    /**
     * Initialization listeners currently tracked for the active
     * adapter. Lazily resolved the first time [getSavedAdNetworks] is called.
     */
    private var savedAdNetworks: Set<NetworkInitializationListener>? = null

    /**
     * Attempts to resolve which mediation adapter “won” the impression.
     *
     * This function either:
     * - selects a listener whose status is `SHOW` or `SHOWING` and notifies it immediately, or
     * - collects `LOADED` statuses as candidates, picks the winner among them and
     *   notifies it via [notifyWinner].
     *
     * This function runs when [checkWithTimeoutIfWinnerWasFound] did not find a winner.
     */
    private fun detectWinner() {
        // An empty listener set is turned into null so it takes the same no-listeners path,
        // reporting the fallback AdInfo with true.
        val savedAdNetworks: Set<NetworkInitializationListener>? = getSavedAdNetworks()?.ifEmpty { null }
        if (savedAdNetworks != null) {
            val networksWithLoadedStatus: MutableList<ImpressionData> = mutableListOf()

            savedAdNetworks.forEach { networkListener ->
                val networkStatus = IronSourceMediationConfig.instance.resolveEnum(networkListener)
                when (networkStatus?.name) {
                    "SHOWING", "SHOW" -> {
                        val foundMatchingImpression =
                            findMatchingImpression(
                                networkListener
                            )
                        if (foundMatchingImpression != null) {
                            val winnerAdData = AdInfo(foundMatchingImpression)
                            notifyWinner(winnerAdData)
                            // Returning here skips LOADED collection for the remaining listeners;
                            // a SHOW/SHOWING listener whose auctionId does not match is simply
                            // passed over.
                            return
                        }
                    }

                    "LOADED" -> {
                        val foundMatchingImpression =
                            findMatchingImpression(
                                networkListener
                            )
                        if (foundMatchingImpression != null) {
                            networksWithLoadedStatus += foundMatchingImpression
                        }
                    }
                }
            }

            // The AdInfo passed to startStatusChecker joins the LOADED candidates, so it can still
            // win on revenue when no listener matches.
            addWinnerImpression(networksWithLoadedStatus)

            // Only BID impressions compete on revenue; RATE impressions are used only when no BID
            // impression exists, and impressions with any other precision are never picked.
            val bidderNetworkWithLoadedStatus: MutableList<ImpressionData> = mutableListOf()
            networksWithLoadedStatus.forEach { impression ->
                if (impression.precision == "BID") {
                    bidderNetworkWithLoadedStatus += impression
                }
            }

            if (bidderNetworkWithLoadedStatus.isEmpty()) {
                networksWithLoadedStatus.forEach { impression ->
                    if (impression.precision == "RATE") {
                        bidderNetworkWithLoadedStatus += impression
                    }
                }
            }

            // sortedBy puts nulls first and is stable, so lastOrNull gives the highest revenue
            // and, on ties, the candidate added last; an empty list gives null and notifyWinner
            // then reports the fallback AdInfo.
            val highestRevenueImpression =
                bidderNetworkWithLoadedStatus.sortedBy { it.revenue }.lastOrNull()

            val bestWinnerImpression = pickWinnerImpression(networksWithLoadedStatus, highestRevenueImpression)

            val winnerAdData = bestWinnerImpression?.let { AdInfo(it) }
            notifyWinner(winnerAdData)
        } else {
            scope?.ensureActive() ?: return
            callback?.invoke(winnerAdInfo, true)
        }
    }

    private fun getSavedAdNetworks(): Set<NetworkInitializationListener>? {
        if (savedAdNetworks == null) {
            // Listener fields are searched up to depth 6 inside the adapter; the result is cached
            // even when null, and null only retries on the next call.
            savedAdNetworks =
                IronSourceMediationConfig.instance.getAdapter()?.let { adapter ->
                    ReflectionUtils.findFieldsOfType(NetworkInitializationListener::class.java, adapter, 6)
                }
        }
        return savedAdNetworks
    }

    /**
     * Class name used to check whether the LevelPlay listener class is available.
     * If it is not, we will not have access to init listeners.
     */
    private val ironSourceNetworkInitializationListenerClassName = "com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener"

    /**
     * Starts checking ad network statuses periodically in a coroutine.
     *
     * If the listener class is not available, the callback is notified immediately.
     *
     * The coroutine will:
     * - wait before each check based on the given `delayBetweenChecksForAdListenerMS`,
     * - stop when a winner ad network with `SHOWING` or `SHOW` status is found,
     * - or if no more “LOADING” or “INIT_IN_PROGRESS” statuses are found,
     * - or if the timeout is reached.
     *
     * The status checker job is cancelled by [stop].
     *
     * @param delayBetweenChecksForAdListenerMS delay between status checks
     */
    fun startStatusChecker(
        adInfo: AdInfo,
        delayBetweenChecksForAdListenerMS: Long,
    ) {
        // State from a previous run is dropped, including the cached listener set, so listeners
        // are resolved again from the current adapter.
        clearState()
        this.winnerAdInfo = adInfo
        // Without the listener class no listener can be inspected, so the given AdInfo is reported
        // at once as the fallback with true and no coroutine starts.
        if (!ClassUtils.isClassAvailable(ironSourceNetworkInitializationListenerClassName)) {
            callback?.invoke(adInfo, true)
        } else {
            checkerJob =
                scope?.launch(exceptionHandler) {
                    val isWinnerDetected = checkWithTimeoutIfWinnerWasFound(delayBetweenChecksForAdListenerMS)
                    if (!isWinnerDetected) {
                        // Checked again before falling back so a cancellation during the last poll
                        // does not produce a second notification.
                        ensureActive()
                        detectWinner()
                    }
                }
        }
    }

    /**
     * The method stops the active detection and resets the internal state.
     */
    fun stop() {
        // Cancellation is cooperative; a callback already inside notifyWinner may still complete.
        checkerJob?.cancel()
        clearState()
    }

    private suspend fun checkWithTimeoutIfWinnerWasFound(delayBetweenChecksForAdListenerMS: Long): Boolean {
        return withTimeoutOrNull(timeoutForDetectorMS) {
            // Each pass waits first, then reads every listener status once, so the first check
            // happens only after delayBetweenChecksForAdListenerMS; with a delay of 200 and a
            // timeout of 1000, at most five passes run.
            while (isActive) {
                scope?.ensureActive()
                var showingAdNetworkListener: NetworkInitializationListener? = null
                var notifyAdNetworks = mutableListOf<AdNetworkStatus>()

                delay(delayBetweenChecksForAdListenerMS)
                getSavedAdNetworks()?.forEach { networkListener ->
                    val networkStatus = IronSourceMediationConfig.instance.resolveEnum(networkListener)
                    if (networkStatus != null) {
                        notifyAdNetworks += AdNetworkStatus(networkStatus.name, networkListener)
                    }
                }

                // SHOWING is preferred over SHOW; within each status the first listener in set
                // iteration order wins, and duplicates are only reported, never resolved.
                showingAdNetworkListener =
                    notifyAdNetworks.firstOrNull { networkStatus ->
                        networkStatus.status == "SHOWING"
                    }?.listener

                if (showingAdNetworkListener == null) {
                    showingAdNetworkListener =
                        notifyAdNetworks.firstOrNull { networkStatus ->
                            networkStatus.status == "SHOW"
                        }?.listener
                }

                notifyMultipleStatuses(notifyAdNetworks)

                if (showingAdNetworkListener != null) {
                    val foundImpression =
                        toImpressionData(
                            showingAdNetworkListener
                        )
                    if (foundImpression != null && foundImpression.auctionId == winnerAdInfo?.auctionId) {
                        val winnerAdData = AdInfo(foundImpression)
                        notifyWinner(winnerAdData)
                        return@withTimeoutOrNull true
                    }
                }

                val isAtLeastOneAdNetworkInInitOrLoading =
                    notifyAdNetworks.filter { networkAdStatus ->
                        networkAdStatus.status == "LOADING" ||
                            networkAdStatus.status == "INIT_IN_PROGRESS"
                    }.isNotEmpty()

                // Polling stops early once no listener is LOADING or INIT_IN_PROGRESS, since no
                // status can still move to SHOW; false here hands over to detectWinner for the
                // LOADED-based choice.
                if (!isAtLeastOneAdNetworkInInitOrLoading) {
                    return@withTimeoutOrNull false
                }
            }

            // Reached only when the loop ends because the coroutine is no longer active; a timeout
            // makes withTimeoutOrNull return null, which the elvis also maps to false.
            false
        } ?: false
    }

    private fun notifyMultipleStatuses(notifyAdNetworks: MutableList<AdNetworkStatus>) {
        val showingStatus = notifyAdNetworks.filter { networkAdStatus -> networkAdStatus.status == "SHOWING" }
        // More than one listener in the same showing state is unexpected, so it is reported
        // without changing which one is chosen.
        if (showingStatus.size > 1) {
            reportMultipleStatuses("SHOWING", showingStatus)
        }

        val showStatus = notifyAdNetworks.filter { networkAdStatus -> networkAdStatus.status == "SHOW" }
        if (showStatus.size > 1) {
            reportMultipleStatuses("SHOW", showStatus)
        }
    }

    private fun addWinnerImpression(networksWithLoadedStatus: MutableList<ImpressionData>) {
        winnerAdInfo?.let { winnerAdData ->
            toImpressionData(winnerAdData)?.let { winnerImpression ->
                networksWithLoadedStatus += winnerImpression
            }
        }
    }

    private fun toImpressionData(listener: Any): ImpressionData? {
        // Looks for an ImpressionData field at depth 1 of the given object.
        return ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, ImpressionData::class.java, listener, 1)
    }

    private fun findMatchingImpression(networkListener: NetworkInitializationListener): ImpressionData? {
        // Impressions from a different auction are discarded; if both auctionIds are null they
        // count as matching.
        return toImpressionData(networkListener).takeIf { impression ->
            impression?.auctionId == winnerAdInfo?.auctionId
        }
    }

    /**
     * Checks if the given [adInfo] matches the winner ad network found by the detector
     * and reports the result asynchronously.
     *
     * @param adInfo the AdInfo to check
     *
     * @return `true` if [adInfo.adNetwork] matches the current `winnerAdNetwork`, `false` otherwise.
     */
    @Synchronized
    fun matchWinnerAdNetwork(adInfo: AdInfo?): Boolean {
        // No winner recorded yet means nothing can match, and no callback is scheduled in that
        // case.
        if (winnerAdNetwork.isNullOrBlank()) {
            return false
        }
        var isWinner = false
        return adInfo?.let {
            isWinner = adInfo.adNetwork?.let { it == winnerAdNetwork } ?: false
            // The callback runs asynchronously on the tracker dispatcher, while the match result
            // is returned synchronously to the caller.
            CoroutineScopes.appScope.getScope().launch(MissedAdTracker.exceptionHandler) {
                if (isWinner) {
                    // Since isWinner is true here, this always passes false as the flag.
                    callback?.invoke(adInfo, !isWinner)
                } else {
                    callback?.invoke(null, true)
                }
            }
            return@let isWinner
        } ?: return false
    }

    /**
     * Picks the best impression between two candidates, with a special rule:
     *
     * If there is an impression from "unityads" with the same revenue as
     * [firstHighestRevenueImpression], that "unityads" impression is returned.
     *
     * Otherwise, the [firstHighestRevenueImpression] is returned.
     *
     * @param networksWithLoadedStatus the full list of candidate impressions
     * @param firstHighestRevenueImpression the best candidate determined by revenue
     *
     * @return the chosen impression
     */
    private fun pickWinnerImpression(
        networksWithLoadedStatus: MutableList<ImpressionData>,
        firstHighestRevenueImpression: ImpressionData?,
    ): ImpressionData? {
        val unityAdsImpression = networksWithLoadedStatus.firstOrNull { it.adNetwork == "unityads" }
        // A unityads impression replaces the revenue winner only on an exact revenue tie; when the
        // highest-revenue impression is null, a unityads impression with null revenue is also
        // picked.
        return if (unityAdsImpression == null || unityAdsImpression.revenue != firstHighestRevenueImpression?.revenue) {
            firstHighestRevenueImpression
        } else {
            unityAdsImpression
        }
    }

    /**
     * Report multiple statuses
     *
     * @param nameOfuStatus The name of a status (like SHOW, SHOWING)
     * @param statuses to report
     */
    private fun reportMultipleStatuses(
        nameOfuStatus: String,
        statuses: List<AdNetworkStatus>,
    ) {
        ErrorReporter.report(
            ErrorType.LEVELPLAY_MEDIATION_PROBLEM,
            "We have unusual multiple enum status[$nameOfuStatus] while detecting winner of LevelPlay mediation: $winnerAdInfo",
            statuses.map { impressionStatus ->
                toImpressionData(impressionStatus)
            }.joinToString("\n"),
        )
    }
}
