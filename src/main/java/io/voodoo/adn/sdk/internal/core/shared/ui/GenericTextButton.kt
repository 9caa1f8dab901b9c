/*
 * Lets renderers style, show or hide the call-to-action button and attach its click without
 * touching the view type.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.TextButtonRender

/** A text button (the learn-more call to action). */
internal interface GenericTextButton {
    val viewId: Int

    fun setVisible(visible: Boolean)

    fun render(render: TextButtonRender)

    fun setOnClick(onClick: () -> Unit)
}
