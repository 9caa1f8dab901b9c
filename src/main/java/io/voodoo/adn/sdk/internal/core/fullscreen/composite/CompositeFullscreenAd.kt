/*
 * Builds a fullscreen ad by pairing a CompositeFullscreenAdImpl with a new controller made from
 * the same activity and ad parameters.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.app.Activity

import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

internal fun CompositeFullscreenAd(activity: Activity, params: AdInfo, listener: FullscreenAd.Listener?): FullscreenAd {
    return CompositeFullscreenAdImpl(activity, CompositeFullscreenAdControllerImpl(activity, params), listener)
}
