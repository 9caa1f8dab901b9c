package io.voodoo.adn.sdk.internal.domain.model

/** Identifiers read from Play services; each is null when it could not be read. */
class AdvertisingInfo(
    val deviceAdvertisingId: String?,
    val deviceAppSetId: String?,
    val limitAdTrackingEnabled: Boolean?,
)
