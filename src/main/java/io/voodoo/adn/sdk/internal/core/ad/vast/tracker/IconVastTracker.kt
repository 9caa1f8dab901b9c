/*
 * Fires a VAST icon's click and view URL lists through a VastTracker. Each list fires at most
 * once, because every track call nulls its list afterwards.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.tracker

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastIconModel

internal class IconVastTracker(
    private var click: List<String>?,
    private var view: List<String>?,
    private val vastTracker: VastTracker = VastTracker()
) {
    companion object {
        /**
         * A null model yields a tracker with no lists, so both track calls do nothing.
         */
        fun from(model: VastIconModel?) = IconVastTracker(
            model?.clickTracking,
            model?.viewTracking
        )
    }

    /**
     * The play-head and asset URI are passed to VastTracker as given.
     */
    fun trackClick(contentPlayHead: Int? = null, assetUri: String? = null) {
        click?.let {
            vastTracker.track(it, contentPlayHead = contentPlayHead, assetUri = assetUri)
        }
        click = null
    }

    fun trackView(contentPlayHead: Int? = null, assetUri: String? = null) {
        view?.let {
            vastTracker.track(it, contentPlayHead = contentPlayHead, assetUri = assetUri)
        }
        view = null
    }
}
