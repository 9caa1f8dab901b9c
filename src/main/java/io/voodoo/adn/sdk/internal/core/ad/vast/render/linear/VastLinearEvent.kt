/*
 * Events of the linear video: an error with an optional message, a click-through with an optional
 * coordinate, skip, completion and first display.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate

internal sealed class VastLinearEvent {
    class Error(val message: String?) : VastLinearEvent()

    class ClickThrough(val clickCoordinate: ClickCoordinate?) : VastLinearEvent()

    data object Skip : VastLinearEvent()

    data object Complete : VastLinearEvent()

    /** The first frame of the video is on screen. */
    data object Displayed : VastLinearEvent()
}
