/*
 * Maps optional domain button settings onto the default close, privacy and skip button models.
 * Each missing setting gets a fixed default, so a null config still yields a complete button.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

import io.voodoo.adn.sdk.internal.domain.model.AdButtonClickRatio
import io.voodoo.adn.sdk.internal.domain.model.AdButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.AdButtonPosition
import io.voodoo.adn.sdk.internal.domain.model.AdButtonSize
import io.voodoo.adn.sdk.internal.domain.model.CloseButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.CloseButtonType
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonConfig
import io.voodoo.adn.sdk.internal.domain.model.SkipButtonType

/**
 * Each field falls back on its own. A config with only a color keeps the SIMPLE_CROSS mode, MEDIUM
 * size, TOP_RIGHT position and PERCENT_100 click ratio, and a null color becomes -1.
 */
internal fun closeButtonFrom(config: CloseButtonConfig?): DefaultCloseButton =
    DefaultCloseButton(
        mode = (config?.type ?: CloseButtonType.SIMPLE_CROSS).value,
        size = (config?.size ?: AdButtonSize.MEDIUM).value,
        alignment = (config?.position ?: AdButtonPosition.TOP_RIGHT).value,
        clickSizRatio = (config?.clickableRatio ?: AdButtonClickRatio.PERCENT_100).value,
        tint = config?.color ?: -1,
    )

/**
 * The default position is TOP_LEFT, not the TOP_RIGHT used for close and skip. This button takes
 * no mode or click ratio.
 */
internal fun infoButtonFrom(config: AdButtonConfig?): DefaultPrivacyButton =
    DefaultPrivacyButton(
        size = (config?.size ?: AdButtonSize.MEDIUM).value,
        tint = config?.color ?: -1,
        alignment = (config?.position ?: AdButtonPosition.TOP_LEFT).value,
    )

/**
 * Unlike the close button, the defaults here are PROGRESSBAR_WITH_CLOSE mode and a PERCENT_75_100
 * click ratio.
 */
internal fun skipButtonFrom(config: SkipButtonConfig?): DefaultSkipButton =
    DefaultSkipButton(
        mode = (config?.type ?: SkipButtonType.PROGRESSBAR_WITH_CLOSE).value,
        size = (config?.size ?: AdButtonSize.MEDIUM).value,
        alignment = (config?.position ?: AdButtonPosition.TOP_RIGHT).value,
        clickSizeRatio = (config?.clickableRatio ?: AdButtonClickRatio.PERCENT_75_100).value,
        tint = config?.color ?: -1,
    )
