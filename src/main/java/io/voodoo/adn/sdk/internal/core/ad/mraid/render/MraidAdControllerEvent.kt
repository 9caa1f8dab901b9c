/*
 * Enumerates what an MRAID controller reports on its event flow. Only a click-through carries
 * data: the clicked asset type, which may be null.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.render

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType

internal sealed class MraidAdControllerEvent {
    class ClickThrough(val assetType: AssetType?) : MraidAdControllerEvent()

    data object Dismiss : MraidAdControllerEvent()

    data object Impression : MraidAdControllerEvent()

    data object ClickPrivacy : MraidAdControllerEvent()

    data object AdTransition : MraidAdControllerEvent()
}
