package io.voodoo.adn.sdk.internal.core.shared.model

/**
 * Open class representing the rendering parameters for a countdown button, such as the close button.
 *
 * @property mode determines how the countdown button will be rendered in different states (visible icon, countdown icon, countdown, etc.).
 * @property size the dimensions of the button.
 * @property textSize the size of the text inside the button.
 * @property tint the color applied to the button.
 * @property progressTint the color applied to the circular progress of the button.
 * @property alignment the position of the button within its container view.
 * @property margins the margins around the button.
 * @property icons the icons representing the button in different states.
 * @property clickSizeRatio the ratio determining the clickable area size relative to the button size.
 */
open class CountdownButtonRender(
    val mode: CountdownRenderMode,
    val size: ViewSize,
    val textSize: Int,
    val tint: Int,
    val progressTint: Int,
    val alignment: ViewAlignment,
    val margins: ViewMargins,
    val icons: ViewIcons,
    val clickSizeRatio: ViewClickRatio,
)
