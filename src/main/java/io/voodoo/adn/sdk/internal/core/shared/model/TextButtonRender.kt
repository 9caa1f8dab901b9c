/*
 * Open, read-only holder of size, text size, tint, background tint and placement for text buttons.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

open class TextButtonRender(
    val size: ViewSize,
    val textSize: Int,
    val tint: Int,
    val backgroundTint: Int,
    val alignment: ViewAlignment,
    val margins: ViewMargins,
)
