/*
 * Gives a countdown button preset defaults and passes every argument unchanged to
 * CountdownButtonRender, except the single icon. That icon is wrapped as the primary entry of
 * ViewIcons.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_MARGINS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_COUNTDOWN_BUTTON_SIZE

internal class DefaultSkipButton(
    mode: CountdownRenderMode = CountdownRenderMode.PROGRESS_ICON,
    size: ViewSize = DEFAULT_COUNTDOWN_BUTTON_SIZE,
    textSize: Int = 20,
    tint: Int = 0xFFFFFFFF.toInt(),
    progressTint: Int = 0xFF848484.toInt(),
    alignment: ViewAlignment = ViewAlignment.TOP_END,
    margins: ViewMargins = DEFAULT_BUTTON_MARGINS,
    icon: Int = R.drawable.adn__ic_close,
    clickSizeRatio: ViewClickRatio = ViewClickRatio(value = 0.75f, valueAfterClick = 1.0f),
) : CountdownButtonRender(
    mode = mode,
    size = size,
    textSize = textSize,
    tint = tint,
    progressTint = progressTint,
    alignment = alignment,
    margins = margins,
    icons = ViewIcons(primary = icon),
    clickSizeRatio = clickSizeRatio,
)
