/*
 * Events a VAST controller emits: the impression, a click-through tagged with its asset and an
 * optional coordinate, and a transition (automatic or by the user) with a render state. The rest
 * are skip, completion, dismissal and an error tagged with its asset.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState

internal sealed class VastFullscreenAdEvent {
    data object Impression : VastFullscreenAdEvent()

    class ClickThrough(val assetType: AssetType, val clickCoordinate: ClickCoordinate? = null) : VastFullscreenAdEvent()

    class AdTransition(val autoTransition: Boolean, val assetRenderState: RenderState) : VastFullscreenAdEvent()

    data object Skip : VastFullscreenAdEvent()

    data object Complete : VastFullscreenAdEvent()

    data object Dismiss : VastFullscreenAdEvent()

    class Error(val assetType: AssetType, val message: String?) : VastFullscreenAdEvent()
}
