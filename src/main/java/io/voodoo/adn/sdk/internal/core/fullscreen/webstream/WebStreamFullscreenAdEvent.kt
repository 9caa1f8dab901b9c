/*
 * Events the web-stream controller emits: a click-through with its asset, a transition with a
 * render state, dismissal and the impression, the same set as the composite controller's.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState

internal sealed class WebStreamFullscreenAdEvent {
    class ClickThrough(val assetType: AssetType) : WebStreamFullscreenAdEvent()

    class AdTransition(val assetRenderState: RenderState) : WebStreamFullscreenAdEvent()

    data object Dismiss : WebStreamFullscreenAdEvent()

    data object Impression : WebStreamFullscreenAdEvent()
}
