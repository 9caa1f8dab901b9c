/*
 * An image button that implements GenericIconButton. render stores the icons and applies size and
 * tint, while showPrimaryIcon and showSecondaryIcon only flip a flag. Both paths end in
 * updateIcon, so render and the icon choice can be called in either order and the result is the
 * same.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import io.voodoo.adn.sdk.internal.core.shared.model.IconButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.ViewIcons

internal class GenericIconButtonImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageButton(context, attrs), GenericIconButton {

    /**
     * Null until the first render; until then updateIcon draws nothing.
     */
    private var icons: ViewIcons? = null
    private var showSecondary = false

    init {
        // Removes the default button background and padding, so the icon alone fills the size
        // given by render.
        setBackgroundColor(Color.TRANSPARENT)
        scaleType = ImageView.ScaleType.FIT_CENTER
        setPadding(0, 0, 0, 0)
    }

    override val viewId: Int get() = id

    override fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Size, tint and icons come from the render; the icon shown stays the one last asked for. */
    override fun render(render: IconButtonRender) {
        icons = render.icons
        // Layout params are null before the view has a parent, and then the size is skipped.
        // Reassigning them triggers a new layout.
        layoutParams = layoutParams?.apply {
            width = render.size.width
            height = render.size.height
        }
        // One tint for every state, pressed or not.
        imageTintList = ColorStateList.valueOf(render.tint)
        updateIcon()
    }

    override fun setOnClick(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }

    override fun showPrimaryIcon() {
        showSecondary = false
        updateIcon()
    }

    /** Falls back to the primary icon when the render has no second one. */
    override fun showSecondaryIcon() {
        showSecondary = true
        updateIcon()
    }

    private fun updateIcon() {
        val icons = icons ?: return
        setImageResource(if (showSecondary) icons.secondary ?: icons.primary else icons.primary)
    }
}
