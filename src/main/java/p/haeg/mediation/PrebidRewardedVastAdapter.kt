package p.haeg.mediation

import android.webkit.WebView

import com.mibefen.sdk.adapter.VerificationStatus.DO_NOT_WAIT
import com.mibefen.sdk.engine.AdSdk.PREBID
import com.mibefen.sdk.engine.adformat.AdFormat

import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

import p.haeg.mediation.AdProvider.PREBID_REWARDED_VAST_DIALOG
import p.haeg.mediation.AdProvider.PREBID_REWARDED_VAST_EXOPLAYER
import p.haeg.mediation.AdProvider.PREBID_REWARDED_VAST_WEBVIEW
import p.haeg.mediation.AdType.REWARDED_AD_VAST

/**
 * Rewarded VAST adapter for Prebid-rendered ads, with audio handled by an ExoPlayer adapter.
 */
class PrebidRewardedVastAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdController(
    adNetworkParams,
    createFeatureManager(adNetworkParams)
) {

    /**
     * Stays null until loadConfig runs; the ?. calls on it skip all hooks while it is null.
     */
    private var config: PrebidAdNetworkRewardedConfig? = null

    /**
     * The config is loaded before onAdReady so it is ready for the callbacks that follow.
     */
    init {
        loadConfig()
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData)
    }

    companion object {
        private fun createFeatureManager(adNetworkParams: AdNetworkParams) : FeatureManager{
            return FeatureManager(
                AdRequestParams(
                    adEventDispatcher = adNetworkParams.adEventDispatcher,
                    scope = adNetworkParams.coroutineScope,
                    adSdk = PREBID,
                    adFormat = AdFormat.REWARDED,
                    supportedClasses = emptyList(),
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorAdUnitId = adNetworkParams.mediatorExtraData.mediatorAdUnitId,
                    audioPlayer = ExoPlayerAdapter(
                        PlayerParams(
                            playerAdSdk = PREBID,
                            playerAdFormat = AdFormat.REWARDED,
                            dataType = AdDataType.VAST,
                            coroutineScope = adNetworkParams.coroutineScope,
                            adProvider = PREBID_REWARDED_VAST_EXOPLAYER
                        )
                    )
                )
            )
        }
    }

    /**
     * The raw ad view is wrapped, so adData is always built here, even when adView is null.
     */
    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        adData = InAppBiddingAdapter(
            networkAd = AdObjectWrapper(adView),
            enabledAdNetworks = featureManager?.featuresParams?.adNetworkIds,
            adDataBase = PrebidBidTracker(adNetworkParams),
            extraData = mediatorExtraData,
            adType = REWARDED_AD_VAST
        )
    }

    /**
     * The config is reloaded after release, so the next ad sees current settings.
     */
    override fun release() {
        super.release()
        loadConfig()
    }

    override fun getVerificationStatus() = DO_NOT_WAIT

    /**
     * Unlike the GAM variant, the base class receives the network view unchanged.
     */
    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        config?.webViewDetails?.let { details ->
            ReflectionUtils.register(
                PREBID_REWARDED_VAST_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                details.vastMD
            ) { webView -> webViewHandler.attachTo(webView) }
        }
    }

    /**
     * The cast throws ClassCastException if the registered adapter is of a different type.
     */
    private fun loadConfig() {
        val loader = AdapterManager.getInstance().getAdapter(PREBID, AdFormat.REWARDED)
        config = loader as PrebidAdNetworkRewardedConfig
    }

    override fun onAdShown(view: Any?) {
        setMediatorAdType(adNetworkParams.mediatorExtraData.adType)

        adEventDispatcher.dispatchEvent(
            AdEvent.ON_AD_DISPLAYED,
            view
        )

        // The dialog hook is only registered when the Prebid rendering module is on the classpath.
        if(ClassUtils.isClassPresent("org.prebid.mobile.rendering.views.interstitial.InterstitialVideo")){
            config?.dialogDetails?.let { details ->
                ReflectionUtils.register(
                    PREBID_REWARDED_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    view,
                    details.vastMD,
                    object : DialogCallback<InterstitialVideo> {
                        // A null result fires no events; player data is dispatched before the
                        // dialog event.
                        override fun onDialogReady(result: InterstitialVideo?) {
                            if (result != null) {
                                adEventDispatcher.dispatchEvent(
                                    AdEvent.ON_AD_PLAYER_DATA_READY,
                                    result
                                )
                                adEventDispatcher.dispatchEvent(
                                    AdEvent.ON_AD_DIALOG_DISPLAYED,
                                    result
                                )
                            }
                        }
                    })
            }
        }
    }

}
