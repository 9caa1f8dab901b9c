/*
 * Installs a click listener that passes a coordinate (possibly null) to onClick. The coordinate
 * comes from listener.value(), and every touch event is fed into a GestureDetector built on that
 * listener.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.GestureDetector
import android.view.View

import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

fun View.setCoordinateClickListener(onClick: (XYCoordinate?) -> Unit) {
    val listener = CoordinateClickGestureListener()
    val detector = GestureDetector(this.context, listener)

    setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    setOnClickListener {
        val coordinate = listener.value()
        onClick(coordinate)
    }
}
