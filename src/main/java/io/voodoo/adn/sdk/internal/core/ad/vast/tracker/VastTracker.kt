/*
 * Defines how a batch of tracking URLs is sent, with optional error, play-head and asset values.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError

interface VastTracker {

    fun track(
        urls: List<String>,
        error: VastError? = null,
        contentPlayHead: Int? = null,
        assetUri: String? = null,
    )
}
