/*
 * Converts an orientation to the matching ActivityInfo screen-orientation constant; None has no
 * such constant, so callers receive null.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.model

import android.content.pm.ActivityInfo

internal fun MraidOrientation.toActivityOrientation(): Int? {
    return when (this) {
        MraidOrientation.Portrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        MraidOrientation.Landscape -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        MraidOrientation.None -> null
    }
}
