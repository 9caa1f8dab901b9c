/*
 * Learn-more button settings, each null when not sent.
 */
package io.voodoo.adn.sdk.internal.domain.model

internal class LearnMoreButtonConfig(
    val position: AdButtonPosition?,
    val size: AdButtonSize?,
    val color: Int?,
    val textColor: Int?,
    val enabled: Boolean?,
)
