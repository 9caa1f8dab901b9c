/*
 * Open, read-only holder of size, tint, placement, margins and icons for icon buttons.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

open class IconButtonRender(
    val size: ViewSize,
    val tint: Int,
    val alignment: ViewAlignment,
    val margins: ViewMargins,
    val icons: ViewIcons,
)
