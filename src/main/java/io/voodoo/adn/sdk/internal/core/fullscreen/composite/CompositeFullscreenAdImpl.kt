/*
 * Runs a composite fullscreen ad on a main-thread coroutine scope. load asks the controller to
 * load within a timeout and tells the listener whether it timed out, failed or succeeded. show
 * asks the controller whether the ad can show; if so, it opens CompositeAdActivity with a callback
 * that sends that activity's events back through onCompositeAdEvent. The listener may be null or
 * replaced at any time, and each callback is skipped while it is null.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.app.Activity

import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.core.shared.model.Result

import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class CompositeFullscreenAdImpl(
    private val activity: Activity,
    internal val adController: CompositeFullscreenAdController,
    override var listener: FullscreenAd.Listener?,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) : FullscreenAd {

    // Show, impression and dismiss callbacks are delivered at most once per ad.
    private var needShowEvent: Boolean = true
    private var needImpressionEvent: Boolean = true
    private var needDismissEvent: Boolean = true

    override fun load(timeout: Duration) {
        scope.launch {
            // withTimeoutOrNull gives null when the timeout passes before load returns, so the
            // null branch means a timeout, not a failed result.
            when (val result = withTimeoutOrNull(timeout) { adController.load() }) {
                null                      -> listener?.onLoadTimeout()
                is Result.Failure         -> listener?.onLoadError(result.stringValue())
                is Result.Success         -> listener?.onLoad()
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
                CompositeAdActivity.showAd(activity, adController) { this@CompositeFullscreenAdImpl.onCompositeAdEvent(it) }
            } else {
                listener?.onShowError()
            }
        }
    }

    internal fun onCompositeAdEvent(event: CompositeFullscreenAdEvent) {
        when (event) {
            is CompositeFullscreenAdEvent.ClickThrough -> listener?.onClick(event.assetType)
            is CompositeFullscreenAdEvent.AdTransition -> listener?.onAdTransition(false, event.assetRenderState)
            // A dismiss reports the reward before the hide, and only the first dismiss reports
            // either one.
            CompositeFullscreenAdEvent.Dismiss         -> if (needDismissEvent) {
                needDismissEvent = false
                listener?.onAdRewarded()
                listener?.onHide()
            }
            CompositeFullscreenAdEvent.Impression      -> if (needImpressionEvent) {
                needImpressionEvent = false
                listener?.onImpression()
            }
        }
    }

    override fun destroy() {
        // Once the scope is cancelled, coroutines launched by later load or show calls are
        // cancelled before their bodies run.
        scope.cancel()
    }
}
