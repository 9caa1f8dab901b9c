/*
 * Progress bar color and on/off flag, each null when not sent.
 */
package io.voodoo.adn.sdk.internal.domain.model

internal class ProgressbarConfig(
    val color: Int?,
    val enabled: Boolean?,
)
