/*
 * Common contract for fullscreen ads: the caller sets listener, calls load with a timeout, then
 * show, and finally destroy. Results come back only through the listener. Its load callbacks
 * separate success, timeout and error. Its show callbacks cover the show itself, impressions,
 * clicks with the clicked asset, rewards, transitions between creatives and hiding.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import kotlin.time.Duration

/** A fullscreen ad of any format: loads within a timeout, shows in its own activity, reports to its listener. */
internal interface FullscreenAd {
    var listener: Listener?

    fun load(timeout: Duration)

    fun show()

    fun destroy()

    interface Listener {
        fun onLoad()

        fun onLoadTimeout()

        fun onLoadError(message: String?)

        fun onShow()

        fun onShowError()

        /** An asset failed while the ad shows; the ad goes on. */
        fun onShowAssetError(assetType: AssetType, message: String?)

        fun onImpression()

        fun onClick(assetType: AssetType, clickCoordinate: ClickCoordinate? = null)

        fun onHide()

        fun onAdRewarded()

        /** The ad moved from one creative to the next, by itself (autoTransition) or by a user action. */
        fun onAdTransition(autoTransition: Boolean, assetRenderState: RenderState)
    }
}
