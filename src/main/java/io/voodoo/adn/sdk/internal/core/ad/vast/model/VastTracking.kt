/*
 * Pairs a VAST tracking event with its URL and an optional offset, which defaults to null.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

internal class VastTracking(val event: VastTrackingEvent, val url: String, val offset: VastOffset? = null)
