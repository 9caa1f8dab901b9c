package p.haeg.mediation

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

/**
 * Interstitial adapter for Prebid VAST ads; its feature manager starts with an empty class-name
 * list and an ExoPlayer player config.
 */
class PrebidInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    AdapterWrapperBase(adNetworkParams, createFeatureManager(adNetworkParams)) {
    private var config: PrebidInterstitialConfig? = null
    private val viewTracker = DialogForceCloseHandler(adNetworkParams)

    init {
        // Runs before setMediatorData so that config is already set by the time mediator data is
        // applied.
        loadConfig()
        setMediatorData(
            adNetworkParams.adView,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun wrapAd(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        adWrapper = InAppBiddingAdapter(
            adObject = AdObjectHolder(adObject),
            requestConfig = requestConfig?.requestParams?.classNames,
            adDataHolder.metaDataExtractor as PrebidMetaDataExtractor,
            mediatorExtraData = mediatorExtraData,
            AdType3.INTERSTITIAL_VAST
        )
    }

    /**
     * The parent's release runs first, then the config is fetched again, so a reused adapter reads
     * the current Prebid interstitial entry.
     */
    override fun release() {
        super.release()
        loadConfig()
    }

    /**
     * Display is never held back waiting for a verification result.
     */
    override fun getVerificationStatus() = VerificationStatus.DO_NOT_WAIT

    private fun loadConfig() {
        config = AdapterManager.getInstance()
            .getAdapter(AdSdk.PREBID, AdFormat.INTERSTITIAL) as PrebidInterstitialConfig
    }

    /**
     * Records the placement and reports the display before any dialog lookup, so ON_AD_DISPLAYED
     * fires even when the Prebid class or config is absent.
     */
    override fun onAdDisplayed(adObject: Any?) {
        placementId = adDataHolder.mediatorExtraData.adUnitId
        eventDispatcher.triggerEvent(AdEvent.ON_AD_DISPLAYED, adObject)

        val clazz = "org.prebid.mobile.rendering.views.interstitial.InterstitialVideo"
        // The check is by name, so nothing touches InterstitialVideo when the Prebid rendering
        // classes are not on the classpath.
        if (ClassUtils.isClassAvailable(clazz)) {
            val details = config?.adNetworkDetails
            // With no config or no network details, the dialog hook is skipped and only
            // ON_AD_DISPLAYED is sent.
            details?.let {
                val callback =
                    DialogCallback<InterstitialVideo> { obj: InterstitialVideo? ->
                        if (obj != null) {
                            // Player data is reported before the dialog event, and both are sent
                            // only for a non-null InterstitialVideo.
                            eventDispatcher.triggerEvent(
                                AdEvent.ON_AD_PLAYER_DATA_READY,
                                obj,
                            )
                            eventDispatcher.triggerEvent(
                                AdEvent.ON_AD_DIALOG_DISPLAYED,
                                obj
                            )
                        }
                    }
                ReflectionUtils.createObject(
                    AdObjectType.PREBID_INTERSTITIAL_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    adObject, it.vastMD, callback
                )
            }
        }
    }

    /**
     * The view tracker is unregistered only after the parent's destroy has completed.
     */
    override fun destroy() {
        super.destroy()
        releaseResources()
    }

    fun releaseResources() {
        viewTracker.unregister()
    }

    companion object {
        private fun createFeatureManager(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams2(
                    eventDispatcher = adNetworkParams.adEventDispatcher,
                    coroutineScope = adNetworkParams.coroutineScope,
                    adNetworkSdk = AdSdk.PREBID,
                    classNames = listOf(),
                    adType = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    mediatorSdkVersion = adNetworkParams.mediatorExtraData.mediatorPlacement,
                    adPlayerConfig = ExoPlayerAdapter(
                        PlayerParams(
                            adSdk = AdSdk.PREBID,
                            adFormat = AdFormat.INTERSTITIAL,
                            adDataType = AdDataType.VAST,
                            coroutineScope = adNetworkParams.coroutineScope,
                            adObjectType = AdObjectType.PREBID_INTERSTITIAL_VAST_EXOPLAYER
                        )
                    )
                )
            )
        }
    }
}
