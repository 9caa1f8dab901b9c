/*
 * Open, read-only holder that carries only a tint value for progress bars.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

open class ProgressbarRender(
    val tint: Int,
)
