/*
 * Adapts a web-stream controller to FullscreenAd listener callbacks, launching each load and show
 * on the given scope, main dispatcher by default. Load races the controller against a timeout.
 * Show checks the controller, then hands it to WebStreamActivity, whose events return through
 * onWebStreamAdEvent. Show, impression and dismiss callbacks are delivered at most once per
 * instance.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class WebStreamFullscreenAdImpl(
    private val activity: Activity,
    private val adController: WebStreamFullscreenAdController,
    override var listener: FullscreenAd.Listener?,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : FullscreenAd {
    /**
     * Each flag is cleared on first delivery, so repeated show() calls or duplicate events reach
     * the listener only once.
     */
    private var needShowEvent = true
    private var needImpressionEvent = true
    private var needDismissEvent = true

    override fun load(timeout: Duration) {
        scope.launch {
            // Null here means the timeout elapsed and the controller load was cancelled, since
            // load() itself returns a non-null Result.
            val result = withTimeoutOrNull(timeout) {
                adController.load()
            }
            when (result) {
                null -> listener?.onLoadTimeout()
                is Result.Failure -> listener?.onLoadError(result.stringValue())
                is Result.Success -> listener?.onLoad()
            }
        }
    }

    override fun show() {
        scope.launch {
            if (adController.canShow()) {
                if (needShowEvent) {
                    needShowEvent = false
                    listener?.onShow()
                }
                WebStreamActivity.showAd(activity, adController) { onWebStreamAdEvent(it) }
            } else {
                listener?.onShowError()
            }
        }
    }

    internal fun onWebStreamAdEvent(event: WebStreamFullscreenAdEvent) {
        when (event) {
            is WebStreamFullscreenAdEvent.ClickThrough -> listener?.onClick(event.assetType)
            is WebStreamFullscreenAdEvent.AdTransition -> listener?.onAdTransition(
                false,
                event.assetRenderState
            )

            WebStreamFullscreenAdEvent.Dismiss -> if (needDismissEvent) {
                needDismissEvent = false
                // Reward is reported before hide on the first dismiss, with no check of how far
                // the ad played.
                listener?.onAdRewarded()
                listener?.onHide()
            }

            WebStreamFullscreenAdEvent.Impression -> if (needImpressionEvent) {
                needImpressionEvent = false
                listener?.onImpression()
            }
        }
    }

    override fun destroy() {
        // Once cancelled, later load or show launches on this scope never run their bodies.
        scope.cancel()
    }
}
