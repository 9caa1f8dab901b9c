/*
 * Builds a fullscreen ad by pairing a VastFullscreenAdImpl with a new controller made from the
 * same activity and ad info, then passing the optional listener through.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

internal fun VastFullscreenAd(
    activity: Activity,
    params: AdInfo,
    listener: FullscreenAd.Listener?
): FullscreenAd {
    return VastFullscreenAdImpl(
        activity,
        VastFullscreenAdControllerImpl(activity, params),
        listener
    )
}
