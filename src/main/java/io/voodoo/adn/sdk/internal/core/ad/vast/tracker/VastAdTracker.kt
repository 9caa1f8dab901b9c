/*
 * Sends VAST impression, close and error tracking URLs through a VastTracker; the impression and
 * close lists are sent at most once, while the error URLs are sent on every call.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel

/**
 * Class for VAST events tracking
 */
internal class VastAdTracker(
    private var impressions: List<String>?,
    private var close: List<String>?,
    private val errors: List<String>?,
    private val vastTracker: VastTracker = VastTracker(),
) {
    /**
     * Returns true only on the call that sends the impressions; later calls, or a null list,
     * return false.
     */
    fun trackImpression(): Boolean {
        impressions?.let {
            vastTracker.track(it)
            impressions = null
            return true
        }
        return false
    }

    fun trackClose() {
        close?.let {
            vastTracker.track(it)
            close = null
        }
    }

    /**
     * The error list is never cleared, so repeated calls send it again.
     */
    fun trackError(error: VastError? = null) {
        errors?.let {
            vastTracker.track(it, error)
        }
    }

    companion object {
        fun from(ad: VastAdModel) = VastAdTracker(
            ad.impressionTracking,
            ad.linear.tracking.closeLinear,
            ad.errorTracking,
        )
    }
}
