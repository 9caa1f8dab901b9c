/*
 * Events the composite controller emits: a click-through with its asset, a transition with a
 * render state, dismissal and the impression. The last two carry no data and are single shared
 * objects.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState

internal sealed class CompositeFullscreenAdEvent {
    class ClickThrough(val assetType: AssetType) : CompositeFullscreenAdEvent()

    /** The next creative is shown; renderState is how far that creative got loading. */
    class AdTransition(val assetRenderState: RenderState) : CompositeFullscreenAdEvent()

    data object Dismiss : CompositeFullscreenAdEvent()

    data object Impression : CompositeFullscreenAdEvent()
}
