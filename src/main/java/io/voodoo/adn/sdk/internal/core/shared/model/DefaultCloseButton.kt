package io.voodoo.adn.sdk.internal.core.shared.model

import android.graphics.Color
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_MARGINS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_COUNTDOWN_BUTTON_SIZE

/**
 * Represents the default configuration for a close button.
 * Extends [CountdownButtonRender] to provide default rendering parameters for a close button.
 *
 * @property mode The rendering mode of the button.
 * @property size The size of the button.
 * @property textSize The text size of the button.
 * @property tint The color applied to the button's icon or text.
 * @property progressTint The color of the countdown progress bar.
 * @property alignment The alignment of the button within its layout.
 * @property margins The margins around the button.
 * @property icon The drawable resource for the button's icon.
 * @property clickSizRatio The clickable area size ratio relative to the button size.
 */
class DefaultCloseButton(
    mode: CountdownRenderMode = CountdownRenderMode.INVISIBLE_ICON,
    size: ViewSize = DEFAULT_COUNTDOWN_BUTTON_SIZE,
    textSize: Int = 20,
    tint: Int = Color.WHITE,
    progressTint: Int = 0xFF848484.toInt(),
    alignment: ViewAlignment = ViewAlignment.TOP_END,
    margins: ViewMargins = DEFAULT_BUTTON_MARGINS,
    icon: Int = R.drawable.adn__ic_close,
    clickSizRatio: ViewClickRatio = ViewClickRatio(1f),
) : CountdownButtonRender(
    mode,
    size,
    textSize,
    tint,
    progressTint,
    alignment,
    margins,
    icons = ViewIcons(icon),
    clickSizRatio,
)
