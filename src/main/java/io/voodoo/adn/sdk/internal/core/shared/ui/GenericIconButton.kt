/*
 * Lets renderers size, tint, show or hide an icon button and switch between its two icons without
 * touching the Android view type.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.IconButtonRender

/** An icon button with one or two icons (mute/unmute, privacy information). */
internal interface GenericIconButton {
    val viewId: Int

    fun setVisible(visible: Boolean)

    fun render(render: IconButtonRender)

    fun setOnClick(onClick: () -> Unit)

    fun showPrimaryIcon()

    fun showSecondaryIcon()
}
