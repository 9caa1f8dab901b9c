/*
 * Sends analytics events in batches from a background IO coroutine. A shared queue holds events
 * whose send returned an error, and each later call drains that queue and sends those events
 * together with the new one.
 */
package io.voodoo.adn.sdk.internal.service.analytics

import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.TrackingEvent
import io.voodoo.adn.sdk.internal.domain.repository.TrackerRepository
import io.voodoo.adn.sdk.internal.domain.service.NetworkStateService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class AnalyticsTracker(
    private val repository: TrackerRepository,
    private val networkService: NetworkStateService
) {
    /**
     * Holds events left over from failed sends; it is only read or changed inside synchronized
     * blocks on itself.
     */
    private val eventsQueue: MutableList<TrackingEvent> = mutableListOf()
    private val trackerJob = Job()
    private val trackerScope = CoroutineScope(Dispatchers.IO + trackerJob)

    fun trackEvent(event: TrackingEvent) {
        trackerScope.launch {
            // Only AD_ERROR events get the connection type, and it is read when the coroutine
            // runs.
            if (event.name == TrackingEventName.AD_ERROR) {
                event.connectivity = networkService.currentConnectionType()
            }

            val stagedEventsQueue: MutableList<TrackingEvent> = mutableListOf()
            // Draining under the lock stops concurrent calls from sending the same pending event
            // twice; e.g. pending [a] plus new event b gives staged [a, b] and an empty queue.
            synchronized(eventsQueue) {
                stagedEventsQueue.addAll(eventsQueue)
                stagedEventsQueue.add(event)
                eventsQueue.clear()
            }

            val result = repository.sendEvent(stagedEventsQueue)
            if (result is CallResult.Error) {
                // Keep the unsent events so they go out with the next one
                synchronized(eventsQueue) {
                    eventsQueue.addAll(stagedEventsQueue)
                }
            }

            stagedEventsQueue.clear()
        }
    }
}
