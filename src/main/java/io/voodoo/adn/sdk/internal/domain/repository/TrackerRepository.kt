/*
 * Declares a suspending call that sends a batch of tracking events; its result carries no payload.
 */
package io.voodoo.adn.sdk.internal.domain.repository

import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.TrackingEvent

internal interface TrackerRepository {
    suspend fun sendEvent(
        events: List<TrackingEvent>,
    ): CallResult<Unit>
}
