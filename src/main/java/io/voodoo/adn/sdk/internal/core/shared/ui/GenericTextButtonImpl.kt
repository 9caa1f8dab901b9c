/*
 * A centered text view that acts as the GenericTextButton. Its label is fixed in the constructor,
 * and render only restyles it.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import io.voodoo.adn.sdk.internal.core.shared.model.TextButtonRender

internal class GenericTextButtonImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs), GenericTextButton {

    init {
        gravity = Gravity.CENTER
        text = "Learn more"
        setPadding(12.dp, 4.dp, 12.dp, 4.dp)
    }

    override val viewId: Int get() = id

    override fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun render(render: TextButtonRender) {
        // The TextView textSize setter takes scaled pixels (sp), so render.textSize is read as sp.
        textSize = render.textSize.toFloat()
        setTextColor(render.tint)
        // A plain color replaces any background drawable.
        setBackgroundColor(render.backgroundTint)
    }

    override fun setOnClick(onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }
}
