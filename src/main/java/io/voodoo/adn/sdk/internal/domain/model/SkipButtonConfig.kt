/*
 * Skip button settings, like the close button's plus an enabled flag; each is null when not sent.
 */
package io.voodoo.adn.sdk.internal.domain.model

internal class SkipButtonConfig(
    val position: AdButtonPosition?,
    val size: AdButtonSize?,
    val color: Int?,
    val type: SkipButtonType?,
    val delaySeconds: AdButtonDelaySeconds?,
    val clickableRatio: AdButtonClickRatio?,
    val enabled: Boolean?,
)
