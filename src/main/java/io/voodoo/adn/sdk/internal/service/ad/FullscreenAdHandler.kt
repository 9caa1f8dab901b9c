/*
 * Runs one fullscreen ad for a placement through request, load, show and teardown, and reports
 * each step to the app's listener and to analytics. load checks initialization and the request,
 * then sends the request through RequestAdController. On success a FullscreenAd is built and
 * loaded, and its callbacks move the shared atomic state from NONE to LOADING, LOADED and SHOWING.
 * A load failure, a show failure or a close calls destroyAd, which returns the state to NONE and
 * clears the ad so load can run again.
 */
package io.voodoo.adn.sdk.internal.service.ad

import android.app.Activity
import io.voodoo.adn.sdk.internal.core.fullscreen.FullscreenAd
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.ClickCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.domain.model.AdError
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.model.AdState
import io.voodoo.adn.sdk.internal.domain.model.toAdnAdError
import io.voodoo.adn.sdk.internal.service.analytics.SdkAnalytics
import io.voodoo.adn.sdk.internal.service.constants.Constants
import io.voodoo.adn.sdk.internal.service.controller.RequestAdController
import io.voodoo.adn.sdk.internal.service.injector.SdkInjector
import io.voodoo.adn.sdk.internal.service.injector.sdkInjectorInstance
import io.voodoo.adn.sdk.internal.service.interfaces.RequestAdCallback
import io.voodoo.adn.sdk.internal.service.manager.SdkInitializationManager
import io.voodoo.adn.sdk.internal.service.manager.SdkInitializer
import io.voodoo.adn.sdk.open.AdnAdError
import io.voodoo.adn.sdk.open.AdnAdPlacement
import io.voodoo.adn.sdk.open.AdnAdRequest
import io.voodoo.adn.sdk.open.AdnFullscreenAd
import io.voodoo.adn.sdk.open.AdnFullscreenAdListener
import java.util.concurrent.atomic.AtomicReference

internal class FullscreenAdHandler(
    private val activity: Activity,
    private val adPlacement: AdnAdPlacement,
    private val sdkInitializer: SdkInitializer = SdkInitializationManager,
    private val sdkInjector: SdkInjector = sdkInjectorInstance()
) : AdnFullscreenAd, FullscreenAd.Listener, RequestAdCallback {

    /**
     * Lazy, so the injector is first read when an analytics event fires, not when the handler is
     * built.
     */
    private val analytics: SdkAnalytics by lazy { sdkInjector.sdkAnalytics }

    private var fullScreenAd: FullscreenAd? = null
    private var adInfo: AdInfo? = null

    /**
     * Only the load and show entry points use compareAndSet on this state, so each of those steps
     * can start at most once per cycle.
     */
    private val adState = AtomicReference(AdState.NONE)
    private var listener: AdnFullscreenAdListener? = null

    // Track this just to report ad Loading/Load Error events
    private var loadStartTime: Long? = null

    // Track this just to report any Ad event after showing an Ad
    private var showStartTime: Long? = null

    override fun setListener(adListener: AdnFullscreenAdListener?) {
        this.listener = adListener
    }

    override fun canShow(): Boolean = adState.get() == AdState.LOADED

    override fun load(request: AdnAdRequest) {
        loadStartTime = System.currentTimeMillis()
        val preCheckError = preCheckAdLoad(request)
        if (preCheckError != null) {
            onLoadError(preCheckError)
        } else if (adState.compareAndSet(AdState.NONE, AdState.LOADING)) {
            RequestAdController(this).execute(request)
        }
    }

    private fun preCheckAdLoad(request: AdnAdRequest): AdError? {
        return when {
            !sdkInitializer.isInitialized() -> AdError.SDK_NOT_INIT
            !request.isValid -> AdError.BAD_AD_REQUEST
            else -> null
        }
    }

    // RequestAdCallback
    override fun onRequestAdSuccess(data: AdInfo) {
        this.adInfo = data
        // The load result arrives later through onLoad, onLoadTimeout or onLoadError(message).
        fullScreenAd = FullscreenAd(activity, data, this)
            ?.apply { load(Constants.LOAD_TIMEOUT) }
    }

    override fun onRequestAdFailed(error: AdError) = onLoadError(error)

    override fun show() {
        // Works only from LOADED, so a call before loading finishes or a second call is ignored
        // without any callback.
        if (adState.compareAndSet(AdState.LOADED, AdState.SHOWING)) {
            showStartTime = System.currentTimeMillis()
            fullScreenAd?.show()
        }
    }

    override fun destroy() = destroyAd()

    private fun destroyAd() {
        // The listener is left in place, so the same handler can be loaded again after teardown.
        adState.set(AdState.NONE)
        fullScreenAd?.destroy()
        fullScreenAd = null
        adInfo = null
        loadStartTime = null
        showStartTime = null
    }

    // FullscreenAd.Listener
    override fun onLoad() {
        // The state is set before the listener runs, so canShow already returns true inside
        // onAdLoaded.
        adState.set(AdState.LOADED)
        listener?.onAdLoaded(this)
        analytics.trackFullscreenAdLoaded(adPlacement, adInfo, loadStartTime)
    }

    override fun onLoadTimeout() = onLoadError(AdError.LOAD_TIMEOUT)

    /**
     * Order matters: the listener and analytics run first, while adInfo and loadStartTime are
     * still set, and only then does destroyAd clear them.
     */
    private fun onLoadError(error: AdError, msg: String? = null) {
        listener?.onAdLoadFailed(error.toAdnAdError())
        // Ignore SDK_NOT_INIT load errors, they won't be tracked
        if (error != AdError.SDK_NOT_INIT) {
            // A null or empty msg falls back to the error's own description, so a timeout reports
            // AdError.LOAD_TIMEOUT.desc.
            analytics.trackFullscreenAdLoadError(adPlacement, adInfo, if (msg.isNullOrEmpty()) error.desc else msg, loadStartTime)
        }
        destroyAd()
    }

    override fun onLoadError(message: String?) = onLoadError(AdError.LOAD_AD_ERROR, message)

    override fun onShow() {
        listener?.onAdShown()
    }

    /**
     * Reports a fixed INTERNAL_ERROR to the listener, sends nothing to analytics, and resets the
     * handler.
     */
    override fun onShowError() {
        listener?.onAdShowFailed(AdnAdError.INTERNAL_ERROR)
        destroyAd()
    }

    /**
     * Asset errors only reach analytics; the ad is neither torn down nor reported to the listener.
     */
    override fun onShowAssetError(assetType: AssetType, message: String?) {
        analytics.trackFullscreenAdShowError(adPlacement, adInfo, if (message.isNullOrEmpty()) AdError.UNKNOWN_AD_ERROR.desc else message, assetType, showStartTime)
    }

    override fun onImpression() {
        listener?.onAdImpression()
        analytics.trackFullscreenAdShown(adPlacement, adInfo)
    }

    override fun onClick(assetType: AssetType, clickCoordinate: ClickCoordinate?) {
        listener?.onAdClicked()
        analytics.trackFullscreenAdClick(adPlacement, adInfo, assetType, clickCoordinate, showStartTime)
    }

    override fun onHide() {
        listener?.onAdClosed()
        // Tracked before destroyAd so adInfo and showStartTime are still available.
        analytics.trackFullscreenAdClose(adPlacement, adInfo, showStartTime)
        destroyAd()
    }

    override fun onAdRewarded() {
        // A reward is passed on only for the REWARDED placement; any other placement drops it.
        when (adPlacement) {
            AdnAdPlacement.REWARDED -> { listener?.onAdRewarded() }
            else -> Unit
        }
    }

    override fun onAdTransition(autoTransition: Boolean, assetRenderState: RenderState) {
        analytics.trackFullscreenAdTransition(adPlacement, adInfo, autoTransition, assetRenderState, showStartTime)
    }

}
