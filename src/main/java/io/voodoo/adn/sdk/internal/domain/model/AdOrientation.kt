/*
 * Maps an orientation key to the ActivityInfo screen-orientation constant that an activity can
 * request.
 */
package io.voodoo.adn.sdk.internal.domain.model

import android.content.pm.ActivityInfo

/** Orientation forced on the ad's activity. */
internal enum class AdOrientation(val key: String, val value: Int) {
    PORTRAIT(key = "0", value = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
    LANDSCAPE(key = "1", value = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),
}
