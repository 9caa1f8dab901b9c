/*
 * Presents one fullscreen ad object whatever the ad's type. load starts a main-thread coroutine
 * that builds the type-specific ad and passes the timeout on to it. show and destroy forward to
 * that inner ad once it exists, so show does nothing until that coroutine has run.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.composite.CompositeFullscreenAd
import io.voodoo.adn.sdk.internal.core.fullscreen.vast.VastFullscreenAd
import io.voodoo.adn.sdk.internal.core.fullscreen.webstream.WebStreamFullscreenAd
import io.voodoo.adn.sdk.internal.core.shared.model.AdType
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal fun FullscreenAd(
    activity: Activity,
    adInfo: AdInfo,
    listener: FullscreenAd.Listener?
): FullscreenAd = FullscreenAdImpl(activity, adInfo, listener)

private class FullscreenAdImpl(
    private val activity: Activity,
    private val adInfo: AdInfo,
    listener: FullscreenAd.Listener?
) : FullscreenAd {

    // The inner ad receives whatever value this holds when prepareAd runs.
    override var listener: FullscreenAd.Listener? = listener

    private val scope = CoroutineScope(Dispatchers.Main)

    private var fullscreenAd: FullscreenAd? = null

    // Picks the concrete fullscreen implementation for the ad's type.
    private fun prepareAd() {
        fullscreenAd = when (adInfo.ad.adType) {
            AdType.VAST -> VastFullscreenAd(activity, adInfo, listener)
            AdType.COMPOSITE -> CompositeFullscreenAd(activity, adInfo, listener)
            AdType.WEB_STREAM -> WebStreamFullscreenAd(activity, adInfo, listener)

        }
    }

    override fun load(timeout: Duration) {
        // Because this runs in scope, destroy's cancel can stop a pending load before any inner ad
        // is built.
        scope.launch {
            prepareAd()
            fullscreenAd?.load(timeout)
        }
    }

    override fun show() {
        fullscreenAd?.show()
    }

    override fun destroy() {
        // Cancelling first means a load called after destroy never runs.
        scope.cancel()
        fullscreenAd?.destroy()
    }
}
