/*
 * Wraps a Bigo rewarded ad so it can be inspected during mediation. The companion builds a
 * FeatureManager with a VAST media player adapter and the Bigo activity class names, and passes it
 * to BaseAdController. Construction loads the Bigo rewarded config from AdapterManager and wraps
 * the ad object in a MediatorAdWrapper with a BigoInterstitialHandler. On display, onAdDisplayed
 * reports consumption and finds the hosting Activity, either at once or by polling.
 * onActivityDisplayed then dispatches the activity events and starts web view extraction, reading
 * bigoConfig for the detection method.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class BigoRewardedAd(
    adNetworkParams: AdNetworkParams
) : BaseAdController(
    adNetworkParams,
    createParams(adNetworkParams)
) {

    /**
     * Declared above the init block so its null initializer runs first; if it were declared below
     * init, that initializer would overwrite the config that init loads.
     */
    private var bigoConfig: BigoRewardedConfig? = null

    companion object Factory {
        private fun createMediaPlayer(m: AdNetworkParams) =
            MediaPlayerAdapter(
                PlayerParams(
                    AdSdk.BIGO_ADS,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    m.coroutineScope,
                    AdObjectType.BIGO_REWARDED_MEDIA,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    AdObjectType.BIGO_REWARDED_MEDIA.name,
                    PlayerConfigOwner.AD,
                    null
                )
            )

        private fun createParams(m: AdNetworkParams) =
            FeatureManager(
                AdRequestParams2(
                    m.eventBus,
                    m.coroutineScope,
                    AdSdk.BIGO_ADS,
                    getActivityClassNames(),
                    AdFormat.REWARDED,
                    m.mediatorExtraData.mediatorSdk,
                    m.mediatorExtraData.adUnitId,
                    createMediaPlayer(m)
                )
            )

        /**
         * Handed to FeatureManager through AdRequestParams2 and read back as
         * featuresParams.activityClassNames when the wrapper is built.
         */
        private fun getActivityClassNames(): List<String> {
            return listOf(
                "sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity"
            )
        }
    }

    /**
     * Loads the config first so that bigoConfig is set before the ad object is wrapped.
     */
    init {
        loadBigoConfig()
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    /**
     * Polls ActivityProvider.getCurrentActivity() using these timing values on the Default and
     * Main dispatchers.
     */
    private fun requestActivity() {
        DynamicPoller.create(
            PollerParams(
                50L,
                2_000L,
                2,
                adNetworkParams.coroutineScope,
                Dispatchers.Default,
                Dispatchers.Main,
                "BigoRewardedVastAdNetwork_Pref_Key",
                "BigoRewardedVastAdNetwork"
            ),
            { ActivityProvider.getCurrentActivity() }
        ) {
            // A null poll result is dropped, so nothing more happens if no activity turns up.
            it?.let {
                onActivityDisplayed(it)
            }
        }
    }

    /**
     * The cast throws if the adapter registered for Bigo rewarded is not a BigoRewardedConfig.
     */
    private fun loadBigoConfig() {
        bigoConfig = AdapterManager.getInstance()
            .getAdapter(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoRewardedConfig
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null) return
        if (mediatorExtraData == null) return

        // If bigoConfig is null, adData is left as it was.
        bigoConfig?.let {
            adData = MediatorAdWrapper(
                adView,
                featureManager?.featuresParams?.activityClassNames,
                AdFormat.REWARDED,
                mediatorExtraData,
                BigoInterstitialHandler(
                    AdFormat.REWARDED,
                    it,
                    AdObjectType.BIGO_REWARDED_DATA
                )
            )
        }
    }

    override fun release() {
        super.release()
        // Reloads the config after the base release so that bigoConfig matches the currently
        // registered adapter.
        loadBigoConfig()
    }

    override fun onAdDisplayed(view: Any?) {
        // meta data
        reportUserConsumed(adNetworkParams.mediatorExtraData)

        // event
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, view)

        // display
        val activity =
            if (view is Activity) view else ActivityProvider.getCurrentActivity()

        // In case activity is available immediately
        activity?.let {
            onActivityDisplayed(it)
        } ?: run {
            // Reached when the view is not an Activity and there is no current activity, so the
            // activity is polled for instead.
            requestActivity()
        }
    }

    /**
     * Both the immediate path and the polled path end here, so the events and the extraction run
     * once for each activity received.
     */
    private fun onActivityDisplayed(activity: Activity) {
        (adData as? AdDataHolder)?.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        eventBus.dispatch(
            AdEvent.ON_AD_PLAYER_DATA_READY,
            activity
        )

        sendDisplayEvent(activity)
    }

    private fun sendDisplayEvent(ad: Any?) {
        if (ad == null) return
        // If no config or details are loaded, 13 is used as the detection method.
        webViewExtractor.extract(
            AdDisplayEvent(
                adNetworkParams.coroutineScope,
                AdObjectType.BIGO_REWARDED_WV,
                ad,
                bigoConfig?.getDetails()?.md ?: 13,
                verificationManager,
                BigoRewardedAd::class.java,
                "onAdDisplayed"
            )
        )
    }
}
