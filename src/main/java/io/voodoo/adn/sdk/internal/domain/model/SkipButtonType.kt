/*
 * Pairs each skip button style with a string key, "0" to "2", and the countdown render mode used
 * to draw it.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.CountdownRenderMode

enum class SkipButtonType(val key: String, val value: CountdownRenderMode) {
    PROGRESSBAR_WITH_CLOSE("0", CountdownRenderMode.PROGRESS_ICON),
    COUNTDOWN_WITH_CLOSE("1", CountdownRenderMode.TEXT_ICON),
    SIMPLE_CROSS("2", CountdownRenderMode.INVISIBLE_ICON),
}
