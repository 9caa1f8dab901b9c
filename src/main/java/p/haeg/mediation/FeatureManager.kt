/*
 * Builds one ad's features from the request params, subscribes their event data on the ad's
 * dispatcher, and watches a flow of finished feature names. Each feature's finish callback appends
 * a class name to the flow. When the number of names reaches the number of features created,
 * ON_ALL_FEATURES_DONE is dispatched and the collector stops. release unwinds all of this and
 * leaves the manager inert.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAdFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * release sets featuresParams to null, and a manager built with null params has no features.
 */
class FeatureManager(var featuresParams: AdRequestParams2?) {


    // Reports that all features are done and stops collecting once every created feature has finished.
    class FinishedFeatureCollector(
        private val featureManager: FeatureManager,
        private val scope: CoroutineScope
    ) : FlowCollector<List<String?>> {
        override suspend fun emit(finishedFeatureList: List<String?>) {
            // After release the list is null and the emission is ignored. With two features the
            // collector sees sizes 0, 1, then 2, or a conflated later value, and only size 2
            // passes. If no feature was created, the first empty emission already passes.
            featureManager.featureList?.let { featureList ->
                if (finishedFeatureList.size >= featureList.size) {
                    // If the collector was cancelled between emissions, this throws instead of
                    // reporting the event a second time.
                    scope.ensureActive()
                    featureManager.featuresParams?.eventDispatcher
                        ?.dispatch(AdEvent.ON_ALL_FEATURES_DONE, true)
                    // Cancels the job running this collector, so ON_ALL_FEATURES_DONE is reported
                    // at most once per collection.
                    featureManager.cancelFlowCollector()
                }
            }

        }
    }

    /**
     * Nullable so that release can mark the manager finished; every use goes through a safe call.
     */
    private var featureList: MutableList<BaseEventsHandler>? = mutableListOf()
    /**
     * Set to null once cancelled, so a second cancel finds nothing to cancel.
     */
    private var flowCollectorJob: Job? = null
    /**
     * A StateFlow replays only its latest value, so the collector always sees the full list of
     * finished names.
     */
    private val finishedFeaturesFlow = MutableStateFlow<List<String?>>(ArrayList())

    init {
        featuresParams?.let { paramsHolder ->
            AbNormalAdFlow(paramsHolder.adFormat).create {
                // Each finish callback replaces the list with a copy plus one name. The swap is
                // atomic, so features that finish at the same time keep both entries.
                finishedFeaturesFlow.update { it +
                        AbNormalAdFlow::class.simpleName }
            }?.let {
                // A null from create adds nothing, so that feature is not counted by the done
                // check.
                featureList?.add(it)
            }

            PlayerMuterEventsWrapper(
                paramsHolder.coroutineScope,
                paramsHolder.eventDispatcher,
                paramsHolder.playerMuter
            ).create {
                finishedFeaturesFlow.update { it + PlayerMuterEventsWrapper::class.simpleName }

            }?.let {
                featureList?.add(it)
            }

            // Only the interstitial and rewarded formats get a time-limit feature.
            when (paramsHolder.adFormat) {
                AdFormat.INTERSTITIAL -> {
                    InterstitialAdTimeLimit(
                        paramsHolder.eventDispatcher,
                        paramsHolder.coroutineScope,
                        paramsHolder.mediatorSdk,
                        paramsHolder.adSdk,
                        paramsHolder.activityClassNames
                    )
                }
                AdFormat.REWARDED -> {
                    RewardedAdTimeLimit(
                        paramsHolder.eventDispatcher,
                        paramsHolder.coroutineScope,
                        paramsHolder.mediatorSdk,
                        paramsHolder.adSdk,
                        paramsHolder.activityClassNames,
                        paramsHolder.adUnitId
                    )
                }
                else -> null
            }?.let {
                // Both time-limit types report the same name; at most one of them is created,
                // since the choice follows the ad format.
                it.create {
                    finishedFeaturesFlow.update { it + FullscreenAdTimeLimit::class.simpleName }

                }?.let {
                    featureList?.add(it)

                }
            }
            // Runs before the collector starts, so event data is filled from the features as they
            // stand right after creation.
            reportEvents()
        }

        // Runs even with no params. Since the feature list starts empty, the done event is then
        // skipped only because the listener is null.
        collectFeatureListFinishInformation()
    }


    /**
     * Features that do not implement EventsDataProvider are skipped, and after release the null
     * list makes this a no-op.
     */
    fun reportEvents() {
        featureList?.forEach { feature ->
            (feature as? EventsDataProvider)?.let {
                it.fillEventsData()
                featuresParams?.eventDispatcher?.subscribe(it.eventsData)
            }
        }

    }

    private fun collectFeatureListFinishInformation() {
        // Launched on the app-wide scope rather than the params' coroutine scope; it ends through
        // cancelFlowCollector.
        flowCollectorJob = CoroutineScopes.appScope.getScope().launch {
            // The launching coroutine's scope is passed in, so the collector can check for
            // cancellation before it dispatches.
            finishedFeaturesFlow.collect(FinishedFeatureCollector(this@FeatureManager, this))
        }
    }

    private fun cancelFlowCollector() {
        // Called both by the collector, which cancels its own job, and by release; after the first
        // call the job is null.
        flowCollectorJob?.cancel()
        flowCollectorJob = null
    }

    /**
     * Order matters: the collector stops first, then event data is flushed and cleared before each
     * feature releases its resources, and the params are released last.
     */
    fun release() {
        cancelFlowCollector()
        featureList?.forEach { feature ->
            (feature as? EventsDataProvider)?.let {
                // Unsubscribing before clearing hands the dispatcher the same list, still filled,
                // that was subscribed.
                featuresParams?.eventDispatcher?.unsubscribe(it.eventsData)
                it.eventsData.clear()

            }
            // Every feature releases its resources, whether it provides event data or not.
            feature.releaseResources()
        }
        featureList?.clear()
        // After release, all feature lookups return null, so the run methods do nothing.
        featureList = null
        featuresParams?.release()
        featuresParams = null
    }

    private fun getFormatFeature(): FullscreenAdTimeLimit? {
        // Takes the first feature of that type; the format choice creates at most one time-limit
        // feature.
        return featureList?.filterIsInstance<FullscreenAdTimeLimit>()?.getOrNull(0)
    }

    private fun getNetworkFeature(): PlayerMuterEventsWrapper? {
        return featureList?.filterIsInstance<PlayerMuterEventsWrapper>()?.getOrNull(0)
    }

    /**
     * False after release, or when the ad format got no time-limit feature.
     */
    fun hasFormatFeature() = getFormatFeature() != null
    /**
     * Does nothing and returns null when no player muter feature exists or after release.
     */
    fun runNetworkFeature() = getNetworkFeature()?.releaseAndFinish()
    /**
     * Does nothing and returns null without a time-limit feature.
     */
    fun runFormatFeature() = getFormatFeature()?.checkAdVisibility()

}
