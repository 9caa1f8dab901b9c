/*
 * Assembles a fullscreen ad from an implementation object and a controller built from the same
 * activity and ad info.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

internal fun WebStreamFullscreenAd(
    activity: Activity,
    params: AdInfo,
    listener: FullscreenAd.Listener?
): FullscreenAd {
    // A null listener is passed on as is.
    return WebStreamFullscreenAdImpl(
        activity = activity,
        adController = WebStreamFullscreenAdControllerImpl(activity, params),
        listener = listener
    )
}
