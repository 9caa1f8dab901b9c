/*
 * One callback per event on the linear video's screen; the learn-more button reaches
 * onClickThrough with a null coordinate, since it has no touch point.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

/** What the linear video's view reports to its controller. */
internal interface LinearInteractor {
    fun onDisplayed()

    fun onProgress(progress: PlaybackProgress)

    fun onClickThrough(xyCoordinate: XYCoordinate?)

    fun onSkip()

    fun onError(error: String?)

    fun onMuteChange(mute: Boolean)

    fun onPrivacyClick()
}
