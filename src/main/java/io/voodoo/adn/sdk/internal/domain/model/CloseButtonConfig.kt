/*
 * Close button settings, each null when not sent, with delay and click ratio as their enum
 * entries.
 */
package io.voodoo.adn.sdk.internal.domain.model

internal class CloseButtonConfig(
    val position: AdButtonPosition?,
    val size: AdButtonSize?,
    val color: Int?,
    val type: CloseButtonType?,
    val delaySeconds: AdButtonDelaySeconds?,
    val clickableRatio: AdButtonClickRatio?,
)
