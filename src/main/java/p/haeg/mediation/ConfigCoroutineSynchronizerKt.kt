/*
 * Runs a repeating configuration sync loop. Each round starts one async load for every
 * request-enabled service, waits for all of them, prepares every service, posts the result to the
 * callback on the callback dispatcher, and then sleeps for the shortest positive service period.
 * Only one loop is kept: each call cancels the previous job before launching a new one. A
 * FAILURE_AND_STOP load fails the loop's job, and the exception handler then reports
 * FAILURE_AND_STOP. The first round reports whatever syncResult holds, and later rounds report
 * SUCCESS_PERIODIC.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

private lateinit var configCoroutinesSynchronizerJob: Job

internal var syncResult: SyncResult = SyncResult.SUCCESS

/**
 * Non-positive periods are ignored, so periods 0, 300 and 120 give 120. If there are no services
 * or none has a positive period, the result is 0 and the next round starts without waiting.
 */
private fun computeShortestPeriod(ahServices: Array<out AhService>): Long {
    // Filtrar servicios con getPeriod() > 0 y mapearlos a sus periodos
    return ahServices.filter { it.getPeriod() > 0 }.map { it.getPeriod() }.minOrNull() ?: 0L
}

private fun cancelSynchronization() {
    // Reading a lateinit property before its first assignment throws, so the first call must skip
    // the cancel.
    if (::configCoroutinesSynchronizerJob.isInitialized) {
        configCoroutinesSynchronizerJob.cancel()
    }
}

internal fun synchronizeConfigCoroutines(
    serviceCoroutineDispatcher: CoroutineDispatcher,
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: AhCallback,
    vararg ahServices: AhService,
) {
    cancelSynchronization()

    configCoroutinesSynchronizerJob =
        CoroutineScopes.appScope.getScope().launch(
            serviceCoroutineDispatcher + createExceptionHandler(callbackCoroutineDispatcher, ahCallback),
        ) {
            if (!isActive) return@launch

            while (true) {
                val tasks = getTasks(this, ahServices, ahCallback)
                // The async tasks are children of the loop coroutine, so one failure cancels the
                // loop and reaches the handler.
                tasks.awaitAll()

                invokeCallback(callbackCoroutineDispatcher, ahCallback, syncResult, *ahServices)
                val period = computeShortestPeriod(ahServices)

                syncResult = SyncResult.SUCCESS_PERIODIC
                delay(period)

                if (!isActive) return@launch
            }
        }
}

/**
 * Starts an async task for each enabled service; a FAILURE_AND_STOP result makes the task fail.
 */
private suspend fun getTasks(
    coroutineScope: CoroutineScope,
    ahServices: Array<out AhService>,
    ahCallback: AhCallback,
): List<Deferred<Unit>> {
    val deferredTasks = mutableListOf<Deferred<Unit>>()
    for (service in ahServices) {
        if (!service.isRequestEnabled()) continue
        // Adding to a MutableList returns true, so onTaskScheduled runs for every task that was
        // started.
        if (deferredTasks.add(
                coroutineScope.async {
                    val res = service.loadConfig(ahCallback)
                    if (res == SyncResult.FAILURE_AND_STOP) {
                        throw Exception("Was not able to download ${service::class.java.simpleName} correctly")
                    }
                },
            )
        ) {
            service.onTaskScheduled()
        }
    }
    return deferredTasks
}

/**
 * Invokes the callback with the appropriate result and prepares all services.
 */
internal fun invokeCallback(
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: AhCallback,
    result: SyncResult,
    vararg ahServices: AhService,
) {
    for (service in ahServices) {
        service.prepare()
    }
    CoroutineScopes.appScope.getScope().launch(callbackCoroutineDispatcher) {
        ahCallback.onResult(result)
    }
}

/**
 * Handles exceptions within the coroutine scope, logging the error and invoking the failure callback.
 */
private fun createExceptionHandler(
    callbackCoroutineDispatcher: CoroutineDispatcher,
    ahCallback: AhCallback,
): CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            Logger.logError(exception)
            // No services are passed here, so no prepare() call happens on failure.
            invokeCallback(callbackCoroutineDispatcher, ahCallback, SyncResult.FAILURE_AND_STOP)
        }
    }
