/*
 * Maps a close button key to a countdown render mode; both "0" and "1" map to the invisible-icon
 * mode.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode

internal enum class CloseButtonType(val key: String, val value: CountdownRenderMode) {

    SIMPLE_CROSS(key = "0", value = CountdownRenderMode.INVISIBLE_ICON),
    WHITE_CROSS(key = "1", value = CountdownRenderMode.INVISIBLE_ICON)

}
