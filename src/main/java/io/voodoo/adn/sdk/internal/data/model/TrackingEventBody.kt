/*
 * Builds the wire form of one tracking event. The constructor takes the fields shared by all
 * events, then extractEventDataFromEvent copies the fields of the event's own subclass into the
 * mutable properties. Properties that a given event type doesn't carry stay null.
 */
package io.voodoo.adn.sdk.internal.data.model

import io.voodoo.adn.sdk.internal.domain.model.TrackingEvent
import kotlinx.serialization.Serializable

/**
 * One analytics event as POSTed (a JSON array of these). The common fields come from the SDK state;
 * the event's own fields are added by extractEventDataFromEvent and stay out of the JSON when unset.
 */
@Serializable
internal class TrackingEventBody(
    val eventId: String,
    val eventTime: Long,
    val eventType: String,
    val schema: String,
    val appBundleId: String,
    val appVersion: String,
    val sdkVersion: String,
    val mediationNetwork: String,
    val osVersion: String?,
    val model: String?,
    val manufacturer: String?,
    val connectivity: String?,
    val locale: String?,
) {
    /**
     * Each of these is set only by extractEventDataFromEvent, and only for the event types that
     * carry it, so that call has to happen before the body is serialized.
     */
    var placement: String? = null
    var adType: String? = null
    var adLoadTime: Long? = null
    var adTime: Long? = null
    var assetType: String? = null
    var clickX: Float? = null
    var clickY: Float? = null
    var autoTransition: Boolean? = null
    var assetRenderState: String? = null
    var errorName: String? = null

    fun extractEventDataFromEvent(event: TrackingEvent) {
        placement = event.adPlacement.name
        // Null when the event has no ad attached, or that ad has no ad type.
        adType = event.adData?.ad?.adType?.name
        // The branches cover every TrackingEvent subclass; a new subclass needs its own branch
        // here, or its fields are never copied.
        when (event) {
            is TrackingEvent.AdLoaded -> adLoadTime = event.adLoadTime
            is TrackingEvent.AdShown -> Unit
            is TrackingEvent.AdClick -> {
                assetType = event.assetType.name
                // Both coordinates are null when the click has no recorded point.
                clickX = event.clickCoordinate?.x
                clickY = event.clickCoordinate?.y
                adTime = event.adTime
            }
            is TrackingEvent.AdTransition -> {
                autoTransition = event.autoTransition
                assetRenderState = event.assetRenderState.name
                adTime = event.adTime
            }
            is TrackingEvent.AdClose -> adTime = event.adTime
            is TrackingEvent.AdLoadError -> {
                adTime = event.adTime
                errorName = event.errorName
            }
            is TrackingEvent.AdShowError -> {
                assetType = event.assetType.name
                adTime = event.adTime
                errorName = event.errorName
            }
        }
    }
}
