/*
 * Wires a rewarded VAST ad rendered by Prebid into the base controller. Its config is a
 * PrebidRewardedAdapter taken from AdapterManager, loaded at construction and again after release.
 * On load it reflectively finds a WebView for verification. On display, if the InterstitialVideo
 * class exists, it finds the video object in the view and dispatches player-data and dialog
 * events. The feature manager pairs an ExoPlayerAdapter muter with an empty activity list.
 */
package p.haeg.mediation

import android.webkit.WebView

import com.mibefen.sdk.adapter.VerificationStatus.DO_NOT_WAIT
import com.mibefen.sdk.engine.AdSdk.PREBID
import com.mibefen.sdk.engine.adformat.AdFormat

import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

import p.haeg.mediation.AdObjectType.PREBID_REWARDED_VAST_DIALOG
import p.haeg.mediation.AdObjectType.PREBID_REWARDED_VAST_EXOPLAYER
import p.haeg.mediation.AdObjectType.PREBID_REWARDED_VAST_WEBVIEW
import p.haeg.mediation.AdContentType.REWARDED_AD_VAST

class PrebidRewardedVastAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdController(
    adNetworkParams,
    createFeatureManager(adNetworkParams)
) {

    /**
     * Must be declared above init: if it came after, its null initializer would run after
     * loadConfig and wipe the loaded config.
     */
    private var config: PrebidRewardedAdapter? = null

    init {
        // Config is loaded before onAdReady so that onAdLoaded and onAdDisplayed can read
        // webViewDetails and dialogDetails.
        loadConfig()
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    companion object {
        private fun createFeatureManager(adNetworkParams: AdNetworkParams) : FeatureManager{
            return FeatureManager(
                AdRequestParams2(
                    eventDispatcher = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.coroutineScope,
                    adSdk = PREBID,
                    adFormat = AdFormat.REWARDED,
                    activityClassNames = emptyList(),
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = ExoPlayerAdapter(
                        PlayerParams(
                            PREBID,
                            AdFormat.REWARDED,
                            AdDataType.VAST,
                            adNetworkParams.coroutineScope,
                            PREBID_REWARDED_VAST_EXOPLAYER
                        )
                    )
                )
            )
        }
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Always builds adData from the passed adView, with a fresh PrebidBidTracker on each call.
        adData = InAppBiddingAdapter(
            adView,
            featureManager?.featuresParams?.activityClassNames,
            PrebidBidTracker(adNetworkParams),
            mediatorExtraData,
            REWARDED_AD_VAST
        )
    }

    override fun release() {
        super.release()
        // Reloads config after base release, so the next use reads the adapter currently
        // registered for PREBID rewarded.
        loadConfig()
    }

    override fun getVerificationStatus() = DO_NOT_WAIT

    override fun onAdLoaded(adNetworkView: Any?) {
        // The base receives the view unchanged, and the same view is searched for the WebView.
        super.onAdLoaded(adNetworkView)
        config?.webViewDetails?.let { details ->
            ReflectionUtils.findObject(
                PREBID_REWARDED_VAST_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                details.vastMD
            )?.let { webView -> verificationManager.onSuccess(webView) }
        }
    }

    private fun loadConfig() {
        val loader = AdapterManager.getInstance().getAdapter(PREBID, AdFormat.REWARDED)
        // Casting to a non-null type means a null or differently typed adapter throws here instead
        // of leaving config null.
        config = loader as PrebidRewardedAdapter
    }

    override fun onAdDisplayed(view: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)

        eventBus.dispatch(
            AdEvent.ON_AD_DISPLAYED,
            view
        )

        // The dialog hook is only registered when the Prebid rendering module is on the classpath.
        if(ClassUtils.isClassAvailable("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")){
            // With no dialogDetails, only ON_AD_DISPLAYED is sent.
            config?.dialogDetails?.let { details ->
                val video = ReflectionUtils.findObject(
                    PREBID_REWARDED_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    view,
                    details.vastMD)
                    (object : DialogCallback<InterstitialVideo> {
                        // The callback is created and called at once with the reflection result,
                        // so a null video fires no events.
                        override fun onResult(result: InterstitialVideo?) {
                            if (result != null) {
                                // Player data is dispatched before the dialog event, and both
                                // carry the same InterstitialVideo.
                                eventBus.dispatch(
                                    AdEvent.ON_AD_PLAYER_DATA_READY,
                                    result
                                )
                                eventBus.dispatch(
                                    AdEvent.ON_AD_DIALOG_DISPLAYED,
                                    result
                                )
                            }
                        }
                    }).onResult(video)
            }
        }
    }

}
