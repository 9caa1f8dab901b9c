package io.voodoo.adn.sdk.internal.core.shared.model

import android.graphics.Color
import io.voodoo.adn.R
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_MARGINS
import io.voodoo.adn.sdk.internal.core.shared.constants.DEFAULT_BUTTON_SIZE

/**
 * Represents the default configuration for a mute/unmute button.
 * Extends [IconButtonRender] to provide default rendering parameters for toggling sound.
 *
 * @property size The size of the mute button.
 * @property tint The color applied to the button's icon.
 * @property alignment The alignment of the button within its layout.
 * @property margins The margins around the button.
 * @property muteIcon The drawable resource for the mute icon.
 * @property unmuteIcon The drawable resource for the unmute icon.
 */
class DefaultMuteButton(
    size: ViewSize = DEFAULT_BUTTON_SIZE,
    tint: Int = Color.WHITE,
    alignment: ViewAlignment = ViewAlignment.BOTTOM_START,
    margins: ViewMargins = DEFAULT_BUTTON_MARGINS,
    muteIcon: Int = R.drawable.adn__ic_volume_off,
    unmuteIcon: Int = R.drawable.adn__ic_volume_up,
) : IconButtonRender(
    size,
    tint,
    alignment,
    margins,
    icons = ViewIcons(unmuteIcon, muteIcon),
)
