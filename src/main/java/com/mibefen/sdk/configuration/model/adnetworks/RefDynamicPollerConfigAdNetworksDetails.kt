package com.mibefen.sdk.configuration.model.adnetworks

/** Remote config of a poller that waits for an ad object: first delay, time-out and delay growth (Gson model). */
class RefDynamicPollerConfigAdNetworksDetails(
    val initialDelayMS: Long = 0L,
    val timeoutMS: Long = 0L,
    val delayMultiplayer: Int = 0
)
