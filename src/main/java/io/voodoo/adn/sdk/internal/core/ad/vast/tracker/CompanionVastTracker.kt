/*
 * Fires a companion ad's click and creative-view URL lists through a VastTracker. Each list fires
 * at most once, because every track call nulls its list afterwards.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel

internal class CompanionVastTracker(
    private var clickTracking: List<String>?,
    private var creativeViewTracking: List<String>?,
    private val vastTracker: VastTracker = VastTracker()
) {
    companion object {
        fun from(companion: VastCompanionModel) = CompanionVastTracker(
            companion.clickTracking,
            companion.creativeViewTracking
        )
    }

    /**
     * Drops the click URLs without firing them, so any later trackClick sends nothing.
     */
    fun clearClickTracking() {
        clickTracking = null
    }

    fun trackClick() {
        clickTracking?.let {
            vastTracker.track(it)
        }
        clickTracking = null
    }

    fun trackCreativeView() {
        creativeViewTracking?.let {
            vastTracker.track(it)
        }
        creativeViewTracking = null
    }
}
