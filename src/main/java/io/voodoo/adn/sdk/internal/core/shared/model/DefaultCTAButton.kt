package io.voodoo.adn.sdk.internal.core.shared.model

import android.graphics.Color
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_SIZE
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_CTA_BUTTON_MARGINS

/**
 * Represents the default configuration for a Call-to-Action (CTA) button.
 *
 * Extends [TextButtonRender] to provide default rendering parameters for a CTA button.
 *
 * @property size The size of the CTA button.
 * @property textSize The text size of the button.
 * @property tint The color applied to the text within the button.
 * @property backgroundTint The color applied to the button's background.
 * @property alignment The alignment of the button within its layout.
 * @property margins The margins around the button.
 */
class DefaultCTAButton(
    size: ViewSize = DEFAULT_BUTTON_SIZE,
    textSize: Int = 20,
    tint: Int = Color.BLACK,
    backgroundTint: Int = Color.WHITE,
    alignment: ViewAlignment = ViewAlignment.BOTTOM_END,
    margins: ViewMargins = DEFAULT_CTA_BUTTON_MARGINS,
) : TextButtonRender(size, textSize, tint, backgroundTint, alignment, margins)
