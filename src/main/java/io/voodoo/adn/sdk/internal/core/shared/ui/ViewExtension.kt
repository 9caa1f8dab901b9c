/*
 * Layout helpers for the SDK's views. They convert between dp and pixels using the system display
 * density and parse color strings. The ConstraintLayout helpers pin a child to one corner of the
 * parent with optional margins, or size it as a fraction of the parent. Each constraint edit
 * copies the layout's current constraints into a new ConstraintSet, changes only the target child,
 * then applies the set back. The attach and detach helpers wrap addView and removeView in
 * runCatching, so a thrown exception becomes a failed Result.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import io.voodoo.adn.sdk.internal.core.shared.model.CountdownButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.IconButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.TextButtonRender
import io.voodoo.adn.sdk.internal.core.shared.model.ViewAlignment
import io.voodoo.adn.sdk.internal.core.shared.model.ViewMargins

/**
 * Multiplies by density and truncates, so 10 on a density-2.75 screen gives 27 pixels.
 */
internal val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Divides by density and truncates, so 27 pixels at density 2.75 gives 9, not 10, and a round trip
 * can lose one unit.
 */
internal val Int.px: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Returns null instead of throwing when Color.parseColor rejects the string, such as an unknown
 * name or malformed hex.
 */
internal fun String.color(): Int? =
    try {
        Color.parseColor(this)
    } catch (_: Exception) {
        null
    }

internal fun ConstraintLayout.alignChild(child: GenericIconButton, render: IconButtonRender) {
    alignChild(child.viewId, render.alignment, render.margins)
}

internal fun ConstraintLayout.alignChild(child: CountdownButton, render: CountdownButtonRender) {
    alignChild(child.viewId, render.alignment, render.margins)
}

internal fun ConstraintLayout.alignChild(child: GenericTextButton, render: TextButtonRender) {
    alignChild(child.viewId, render.alignment, render.margins)
}

internal fun ConstraintLayout.alignChild(
    viewId: Int,
    alignment: ViewAlignment,
    margins: ViewMargins? = null
) {

    val set = ConstraintSet()
    // Cloning starts from the layout's current constraints, so only this child's entries change
    // when the set is applied.
    set.clone(this)

    // The opposite edges are cleared first, because a child connected to both top and bottom would
    // be centered rather than pinned. Any other alignment leaves the existing connections as they
    // are.
    when (alignment) {
        ViewAlignment.TOP_START -> {
            set.clear(viewId, ConstraintSet.BOTTOM)
            set.clear(viewId, ConstraintSet.END)
            set.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        }

        ViewAlignment.TOP_END -> {
            set.clear(viewId, ConstraintSet.BOTTOM)
            set.clear(viewId, ConstraintSet.START)
            set.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }

        ViewAlignment.BOTTOM_START -> {
            set.clear(viewId, ConstraintSet.TOP)
            set.clear(viewId, ConstraintSet.END)
            set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        }

        ViewAlignment.BOTTOM_END -> {
            set.clear(viewId, ConstraintSet.TOP)
            set.clear(viewId, ConstraintSet.START)
            set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        }

        else -> {}
    }

    // Margins are still set even when the alignment matched no case. setMargin takes pixels, so
    // ViewMargins values are used as pixels.
    if (margins != null) {
        set.setMargin(viewId, ConstraintSet.TOP, margins.top)
        set.setMargin(viewId, ConstraintSet.BOTTOM, margins.bottom)
        set.setMargin(viewId, ConstraintSet.START, margins.start)
        set.setMargin(viewId, ConstraintSet.END, margins.end)
    }

    set.applyTo(this)
}

internal fun ConstraintLayout.resizeChild(
    child: View,
    sizeRatio: Float,
) {
    val viewId: Int = child.id
    val set = ConstraintSet()
    set.clone(this)
    // Percent sizes are relative to the parent, so a ratio of 0.5 makes the child half the
    // layout's height and half its width.
    set.constrainPercentHeight(viewId, sizeRatio)
    set.constrainPercentWidth(viewId, sizeRatio)
    set.applyTo(this)
}

/**
 * Removes the view only if its parent is a ViewGroup. With no parent, the call still succeeds and
 * the value is null.
 */
internal fun View.detachFromParent(): Result<Unit?> {
    return runCatching {
        (parent as? ViewGroup)?.removeView(this)
    }
}

/**
 * Does nothing and still succeeds when the receiver or the view is null.
 */
internal fun ViewGroup?.detachView(view: View?): Result<Unit> {
    return runCatching {
        view?.let {
            this?.removeView(it)
        }
    }
}

internal fun ViewGroup?.attachViewWithMatchParent(view: View?): Result<Unit> {
    return runCatching {
        view?.let {
            this?.addView(
                it,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }
}

/**
 * Width and height go straight into layout params, so they can be MATCH_PARENT, WRAP_CONTENT or
 * pixel sizes. An index of -1 appends the view.
 */
internal fun ViewGroup?.attachView(
    view: View?,
    index: Int,
    width: Int,
    height: Int
): Result<Unit> {
    return runCatching {
        view?.let {
            this?.addView(
                it, index,
                ViewGroup.LayoutParams(
                    width,
                    height
                )
            )
        }
    }
}
