/*
 * Presents a VAST ad controller through the FullscreenAd interface. load and show run as
 * coroutines on a scope that defaults to the main thread, and controller results and activity
 * events become listener callbacks. load races the controller's load against a timeout. show
 * checks canShow, then gives the controller to VastActivity with onVastAdEvent as the event sink.
 * Boolean flags shared by show and onVastAdEvent make most callbacks fire at most once per
 * instance; clicks pass through every time.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class VastFullscreenAdImpl(
    private val activity: Activity,
    internal val adController: VastFullscreenAdController,
    override var listener: FullscreenAd.Listener?,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : FullscreenAd {
    // Each of these listener callbacks is delivered at most once
    private var needShowEvent: Boolean = true
    private var needImpressionEvent: Boolean = true
    private var needAdTransitionEvent: Boolean = true
    private var needAdRewardEvent: Boolean = true
    private var needDismissEvent: Boolean = true
    private var needErrorEvent: Boolean = true

    override fun load(timeout: Duration) {
        scope.launch {
            // A null result means the timeout cancelled the load before it returned, so the when
            // reports a timeout rather than a failure.
            val result = withTimeoutOrNull(timeout) {
                adController.load()
            }
            when (result) {
                null -> listener?.onLoadTimeout()
                is Result.Failure -> {
                    listener?.onLoadError(result.stringValue())
                }
                is Result.Success -> {
                    listener?.onLoad()
                }
            }
        }
    }

    override fun show() {
        scope.launch {
            // When canShow is false, only onShowError fires and needShowEvent stays true, so a
            // later successful show still reports onShow.
            if (adController.canShow()) {
                // onShow fires before VastActivity opens, and only on the first successful show.
                // Later shows reopen the activity without it.
                if (needShowEvent) {
                    needShowEvent = false
                    listener?.onShow()
                }

                VastActivity.showAd(activity, adController) { event ->
                    this@VastFullscreenAdImpl.onVastAdEvent(event)
                }
            } else {
                listener?.onShowError()
            }
        }
    }

    internal fun onVastAdEvent(event: VastFullscreenAdEvent) {
        when (event) {
            VastFullscreenAdEvent.Impression -> {
                if (needImpressionEvent) {
                    needImpressionEvent = false
                    listener?.onImpression()
                }
            }
            is VastFullscreenAdEvent.ClickThrough -> {
                // Clicks have no guard flag, so every click-through reaches the listener.
                listener?.onClick(event.assetType, event.clickCoordinate)
            }
            is VastFullscreenAdEvent.AdTransition -> {
                if (needAdTransitionEvent) {
                    needAdTransitionEvent = false
                    listener?.onAdTransition(
                        event.autoTransition,
                        event.assetRenderState
                    )
                }
            }
            // Skip and Complete share needAdRewardEvent, so onAdRewarded fires once for whichever
            // comes first. For example, Skip followed by Complete gives a single reward call.
            VastFullscreenAdEvent.Skip -> {
                if (needAdRewardEvent) {
                    needAdRewardEvent = false
                    listener?.onAdRewarded()
                }
            }
            VastFullscreenAdEvent.Complete -> {
                if (needAdRewardEvent) {
                    needAdRewardEvent = false
                    listener?.onAdRewarded()
                }
            }
            VastFullscreenAdEvent.Dismiss -> {
                if (needDismissEvent) {
                    needDismissEvent = false
                    listener?.onHide()
                }
            }
            is VastFullscreenAdEvent.Error -> {
                // Only the first asset error is reported. Later Error events are dropped.
                if (needErrorEvent) {
                    needErrorEvent = false
                    listener?.onShowAssetError(event.assetType, event.message)
                }
            }
        }
    }

    override fun destroy() {
        // Cancelling also stops any load or show still pending in this scope. The listener itself
        // is left set.
        scope.cancel()
    }
}
