/*
 * Position, size and color of a button; any of them may be null when not sent.
 */
package io.voodoo.adn.sdk.internal.domain.model

internal class AdButtonConfig(
    val position: AdButtonPosition?,
    val size: AdButtonSize?,
    val color: Int?,
)
