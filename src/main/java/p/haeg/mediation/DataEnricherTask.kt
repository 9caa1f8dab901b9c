/*
 * Computes values from keyed provider lambdas once, stores them in a shared map and copies them
 * into each caller's params before calling back. While the map is empty, callers go through a
 * synchronized start step that queues their callback and, for the first caller only, launches one
 * coroutine that runs every provider on the given dispatcher. Queued callbacks are answered when
 * that job completes. Once the map holds any entry, later callers are answered at once from it.
 */
package p.haeg.mediation

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal abstract class DataEnricherTask(private val coroutineDispatcher: CoroutineDispatcher) {

    @Volatile
    private var enrichmentJob: Job? = null

    private val callbackList = CopyOnWriteArrayList<EnrichmentCallbackData>()
    private val enrichedDataMap = ConcurrentHashMap<DataEnricherKey, Any>()

    protected fun enrich(
        param: AdParams,
        dataEnricherCallback: DataEnricherCallback,
        vararg enrichments: Pair<DataEnricherKey, () -> Any?>
    ) {
        // The keys decide which stored values this caller receives. The providers run only if this
        // call launches the job.
        val dataList: List<DataEnricherKey> = enrichments.map { it.first }
        val enrichmentTaskList: List<EnrichmentTask> = enrichments.map { EnrichmentTask(it.first, it.second) }

        // Any single stored entry counts as finished, so a later call's providers never run, even
        // for keys not yet in the map.
        if (enrichedDataMap.isEmpty()) {
            startEnrichment(param, dataEnricherCallback, dataList, enrichmentTaskList)
        } else {
            enrichData(param, dataList, enrichedDataMap)
            dataEnricherCallback.onDataEnriched(param)
        }
    }

    @Synchronized
    private fun startEnrichment(
        param: AdParams,
        dataEnricherCallback: DataEnricherCallback,
        dataList: List<DataEnricherKey>,
        enrichmentTaskList: List<EnrichmentTask>
    ) {
        // A caller arriving after the job has finished is answered at once from the stored map.
        val finishedJob = enrichmentJob
        if (finishedJob != null && finishedJob.isCompleted) {
            processCallback(EnrichmentCallbackData(param, dataEnricherCallback, dataList))
            return
        }

        // Every other caller's callback is queued, even when a job is already running, so it is
        // answered when that job ends.
        callbackList.add(EnrichmentCallbackData(param, dataEnricherCallback, dataList))

        // A job already exists, so the callback just queued is answered by its completion handler.
        if (enrichmentJob != null) return

        enrichmentJob = launchCoroutine(enrichmentTaskList)

        // The handler also runs if the job is cancelled or fails; queued callers then get whatever
        // entries were stored by that point.
        enrichmentJob?.invokeOnCompletion {
            callbackList.forEach { processCallback(it) }
            callbackList.clear()
        }
    }

    private fun launchCoroutine(enrichmentTaskList: List<EnrichmentTask>): Job {
        return CoroutineScopes.appScope.getScope()
            .launch(coroutineDispatcher) {
                enrichmentTaskList.forEach {
                    // A provider returning null leaves its key absent, since the map cannot hold
                    // null values.
                    val value = it.valueProvider().invoke()
                    value?.let { enrichmentValue ->
                        try {
                            enrichedDataMap[it.key()] = enrichmentValue
                        } catch (ex: Exception) {
                            Logger.logException(ex)
                        }
                    }
                }
            }
    }

    /**
     * Copies only this caller's keys from the shared map into its params, then reports those same
     * params to its callback.
     */
    private fun processCallback(enrichmentCallbackData: EnrichmentCallbackData) {
        enrichData(
            enrichmentCallbackData.params(),
            enrichmentCallbackData.dataEnricherKeys(),
            enrichedDataMap
        )
        enrichmentCallbackData.callback().onDataEnriched(enrichmentCallbackData.params())
    }
}
