/*
 * Declares the suspending upload of a tracking event batch, whose outcome is returned as a
 * CallResult.
 */
package io.voodoo.adn.sdk.internal.data.api

import io.voodoo.adn.sdk.internal.data.model.TrackingEventBody
import io.voodoo.adn.sdk.internal.data.utils.CallResult

internal interface RemoteApiService {
    suspend fun sendTrackingEvents(eventsBody: List<TrackingEventBody>): CallResult<Unit>
}
