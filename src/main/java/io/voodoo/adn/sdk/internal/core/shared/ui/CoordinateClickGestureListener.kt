/*
 * Feeds a GestureDetector and records each touch-down point for a later click handler to read with
 * value().
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.GestureDetector
import android.view.MotionEvent
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

/**
 * Remembers where the last touch went down and consumes nothing, so the view's own click listener
 * still fires and can read the point.
 */
internal class CoordinateClickGestureListener : GestureDetector.SimpleOnGestureListener() {
    private var last: XYCoordinate? = null

    override fun onDown(e: MotionEvent): Boolean {
        last = XYCoordinate(e.x, e.y)
        return false
    }

    /**
     * Null until the first touch; each press overwrites it, so it holds the latest press.
     */
    fun value(): XYCoordinate? = last
}
