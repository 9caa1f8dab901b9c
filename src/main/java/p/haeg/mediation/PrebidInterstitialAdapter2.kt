/*
 * Tracks a Prebid interstitial rendered as VAST video. Construction builds a FeatureManager with
 * no activity names and an ExoPlayerAdapter muter, loads the registered Prebid interstitial
 * config, and passes the ad to onAdReady. On display it reports consumption and dispatches the
 * displayed event. When the config has MRAID dialog details, it also finds the InterstitialVideo
 * inside the ad object by reflection and announces it as both player data and a displayed dialog.
 * destroy unregisters the dialog force-close tracker created with the instance.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo

class PrebidInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    BaseAdController(adNetworkParams, createFeatureManager(adNetworkParams)) {
    private var config: PrebidInterstitialConfig? = null
    private val viewTracker = DefaultPrebidDialogForceCloseHandler(adNetworkParams)

    init {
        // Config must be loaded before any display, because onAdDisplayed reads it to find the
        // dialog.
        loadConfig()
        onAdReady(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    /**
     * No null check is made, so a null ad object or null mediator data is still wrapped. The
     * extractor cast throws if it is not an AdDataBase.
     */
    override fun onAdReady(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        adData = InAppBiddingAdapter(
            adObject,
            featureManager?.featuresParams?.activityClassNames,
            adNetworkParams.metaDataExtractor as AdDataBase,
            mediatorExtraData,
            AdContentType.INTERSTITIAL_VAST
        )
    }

    /**
     * Refreshes this instance's config after the base release, so a later display reads the
     * current registration.
     */
    override fun release() {
        super.release()
        loadConfig()
    }

    override fun getVerificationStatus() = VerificationStatus.DO_NOT_WAIT

    /**
     * Unchecked cast: it throws if getAdapter returns null or an adapter of another type, not only
     * a mismatched one.
     */
    private fun loadConfig() {
        config = AdapterManager.getInstance()
            .getAdapter(AdSdk.PREBID, AdFormat.INTERSTITIAL) as PrebidInterstitialConfig
    }

    override fun onAdDisplayed(adObject: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, adObject)

        // Checking the class by name first keeps InterstitialVideo below from being touched when
        // Prebid's rendering classes are not loaded.
        val clazz = "org.prebid.mobile.rendering.views.interstitial.InterstitialVideo"
        if (ClassUtils.isClassAvailable(clazz)) {
            // With no config or no MRAID details, only the displayed event above is dispatched.
            val details = config?.mraidDialog
            details?.let {
                // Both events fire only for a non-null result: player data first, then dialog
                // displayed.
                val callback =
                    DialogCallback<InterstitialVideo> { obj: InterstitialVideo? ->
                        if (obj != null) {
                            eventBus.dispatch(
                                AdEvent.ON_AD_PLAYER_DATA_READY,
                                obj,
                            )
                            eventBus.dispatch(
                                AdEvent.ON_AD_DIALOG_DISPLAYED,
                                obj
                            )
                        }
                    }
                // The callback runs at once with the reflection result, using the vastMD value
                // from the config's MRAID details.
                callback.onResult(ReflectionUtils.findObject(
                    AdObjectType.PREBID_INTERSTITIAL_VAST_DIALOG,
                    InterstitialVideo::class.java,
                    adObject, it.vastMD
                ))
            }
        }
    }

    /**
     * Base destroy runs first, then the force-close handler created at construction is
     * unregistered.
     */
    override fun destroy() {
        super.destroy()
        releaseResources()
    }

    fun releaseResources() {
        viewTracker.unregister()
    }

    companion object {
        /**
         * Runs as a superclass-constructor argument, so it lives in the companion. The player
         * muter is tagged with the Prebid VAST ExoPlayer object type and VAST data.
         */
        private fun createFeatureManager(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams2(
                    eventDispatcher = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.coroutineScope,
                    adSdk = AdSdk.PREBID,
                    activityClassNames = listOf(),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = ExoPlayerAdapter(
                        PlayerParams(
                            AdSdk.PREBID,
                            AdFormat.INTERSTITIAL,
                            AdDataType.VAST,
                            adNetworkParams.coroutineScope,
                            AdObjectType.PREBID_INTERSTITIAL_VAST_EXOPLAYER
                        )
                    )
                )
            )
        }
    }
}
