/*
 * Converts MRAID geometry from pixels to dips. The screen size is read once from the display
 * metrics when the object is built, and the root view rect starts as a copy of it. Each layout
 * passed to updateRects is converted and written into both the current and the default ad rect.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.helpers

import android.content.Context
import android.graphics.Rect

/**
 * MRAID geometry in density-independent pixels: the screen, the space the ad may use (the root
 * view, here the screen), and the ad's current and default position, both taken from its last layout.
 */
internal class MraidScreenMetrics(context: Context) {
    private val density = context.resources.displayMetrics.density

    val screenRectDips: Rect = Rect(
        0, 0,
        (context.resources.displayMetrics.widthPixels / density).toInt(),
        (context.resources.displayMetrics.heightPixels / density).toInt(),
    )
    val rootViewRectDips: Rect = Rect(screenRectDips)
    val currentAdRectDips: Rect = Rect()
    val defaultAdRectDips: Rect = Rect()

    /** The ad's new layout, in pixels. */
    fun updateRects(left: Int, top: Int, right: Int, bottom: Int) {
        currentAdRectDips.set(left.toDips(), top.toDips(), right.toDips(), bottom.toDips())
        // After every update the default rect equals the current one.
        defaultAdRectDips.set(currentAdRectDips)
    }

    /**
     * The division truncates toward zero: at density 2.625, 1080 px becomes 411 dips, not 411.4.
     */
    private fun Int.toDips(): Int = (this / density).toInt()
}
