package io.voodoo.adn.sdk.internal.core.shared.model

import android.graphics.Color
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_MARGINS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_SIZE

/**
 * Represents the default configuration for a privacy info button.
 * Extends [IconButtonRender] to provide default rendering parameters for an information icon button.
 *
 * @property size The size of the button.
 * @property tint The color applied to the button's icon.
 * @property alignment The alignment of the button within its layout.
 * @property margins The margins around the button.
 * @property icon The drawable resource for the information icon.
 */
class DefaultPrivacyButton(
    size: ViewSize = DEFAULT_BUTTON_SIZE,
    tint: Int = Color.WHITE,
    alignment: ViewAlignment = ViewAlignment.TOP_START,
    margins: ViewMargins = DEFAULT_BUTTON_MARGINS,
    icon: Int = R.drawable.adn__ic_info,
) : IconButtonRender(size, tint, alignment, margins, icons = ViewIcons(icon))
