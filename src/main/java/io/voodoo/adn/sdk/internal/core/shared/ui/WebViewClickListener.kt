package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Sends single taps to onClick; its result says whether the tap is consumed.
 */
internal class WebViewClickListener(val onClick: () -> Boolean) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Web view takes care of the action, listener returns if the action must be overriden with the sdk
        return onClick()
    }
}
