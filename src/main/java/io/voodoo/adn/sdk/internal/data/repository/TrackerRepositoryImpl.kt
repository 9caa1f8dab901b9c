/*
 * Sends a batch of tracking events to the remote API, with app, mediation and, when the privacy
 * settings allow, device details attached. sendEvent reads privacyInfo, appInfo and mediationInfo
 * from LocalDataService once per call and maps each event to a TrackingEventBody that shares those
 * values. It returns the CallResult of a single sendTrackingEvents request.
 */
package io.voodoo.adn.sdk.internal.data.repository

import io.voodoo.adn.sdk.internal.data.api.RemoteApiService
import io.voodoo.adn.sdk.internal.data.model.TrackingEventBody
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.TrackingEvent
import io.voodoo.adn.sdk.internal.domain.repository.TrackerRepository
import io.voodoo.adn.sdk.internal.domain.service.LocalDataService

internal class TrackerRepositoryImpl(
    private val remoteApiService: RemoteApiService,
    private val localDataService: LocalDataService,
) : TrackerRepository {

    /**
     * An empty list still leads to one sendTrackingEvents call, which carries an empty list of
     * bodies.
     */
    override suspend fun sendEvent(events: List<TrackingEvent>): CallResult<Unit> {
        val privacyInfo = localDataService.privacyInfo
        // This is checked once per batch. When it is false, deviceInfo stays null, so every body
        // sends null for osVersion, model, manufacturer, locale and connectivity.
        val canSendDeviceInfo = privacyInfo.canSendDeviceInfo()
        val deviceInfo = if (canSendDeviceInfo) { localDataService.deviceInfo } else { null }
        val mediationInfo = localDataService.mediationInfo
        val appInfo = localDataService.appInfo
        // Each body combines the shared batch values with the event's own id, time, name and
        // connectivity, and then extractEventDataFromEvent is applied to it.
        return remoteApiService.sendTrackingEvents(
            events.map { event ->
                TrackingEventBody(
                    eventId = event.id,
                    eventTime = event.creationDate,
                    eventType = event.name.value,
                    schema = SCHEMA,
                    appBundleId = appInfo.appBundleId,
                    appVersion = appInfo.appVersion,
                    sdkVersion = "2.11.0",
                    mediationNetwork = mediationInfo.mediationType.value,
                    osVersion = deviceInfo?.osVersion,
                    model = deviceInfo?.model,
                    manufacturer = deviceInfo?.manufacturer,
                    connectivity = if (event.connectivity == null || !canSendDeviceInfo) { null } else { event.connectivity },
                    locale = deviceInfo?.locale(),
                ).apply { extractEventDataFromEvent(event) }
            }
        )
    }

    companion object {
        /**
         * This schema tag is stamped on every TrackingEventBody that sendEvent builds.
         */
        private const val SCHEMA = "v0.1"
    }
}
