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

    private var bigoConfig: BigoRewardedConfig? = null

    companion object Factory {
        private fun createMediaPlayer(m: AdNetworkParams) =
            VastPlayerResolver(
                PlayerParams(
                    AdSdk.BIGO_ADS,
                    AdFormat.REWARDED,
                    AdDataType.VAST,
                    m.coroutineScope,
                    AdObjectType.BIGO_REWARDED_MEDIA,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    AdObjectType.BIGO_REWARDED_MEDIA.name,
                    PlayerConfigOwner.AD
                )
            )

        private fun createParams(m: AdNetworkParams) =
            FeatureManager(
                AdRequestParams(
                    m.eventManager,
                    m.coroutineScope,
                    AdSdk.BIGO_ADS,
                    getActivityClassNames(),
                    AdFormat.REWARDED,
                    m.mediatorExtraData.mediatorSdk,
                    m.mediatorExtraData.mediatorSdkVersion,
                    createMediaPlayer(m)
                )
            )

        private fun getActivityClassNames(): List<String> {
            return listOf(
                "sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity"
            )
        }
    }

    init {
        // Loads the config before initAdData so that bigoConfig is set for onAdReady. A config of
        // another type or null fails the cast and throws.
        loadBigoConfig()
        initAdData(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun getVerificationStatus(): VerificationStatus {
        // The display flow does not wait on verification.
        return VerificationStatus.DO_NOT_WAIT
    }

    private fun requestActivity() {
        // Polls ActivityTracker for the current activity when none is available at display time.
        DynamicPoller.poll(
            PollerParams(
                50L,
                2_000L,
                2,
                adNetworkParams().coroutineScope,
                Dispatchers.Default,
                Dispatchers.Main,
                "BigoRewardedVastAdNetwork_Pref_Key",
                "BigoRewardedVastAdNetwork"
            ),
            { ActivityTracker.getCurrentActivity() }
        ) {
            // Only a non-null activity proceeds; a null poll result is ignored.
            it?.let {
                onActivityDisplayed(it)
            }
        }
    }

    private fun loadBigoConfig() {
        bigoConfig = AdNetworkConfigProvider.getInstance()
            .getConfig(AdSdk.BIGO_ADS, AdFormat.REWARDED) as BigoRewardedConfig
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // A null view or null mediator data leaves adDataHandler unchanged.
        if (adView == null) return
        if (mediatorExtraData == null) return

        // Unlike a null result, a missing config also keeps the previous handler rather than
        // clearing it.
        bigoConfig?.let {
            adDataHandler = MediatorAdWrapper(
                adView,
                featureManager()?.getRequestParams()?.getAdActivityClassNames(),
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

    override fun refresh() {
        super.refresh()
        // Reloads the config after the base refresh.
        loadBigoConfig()
    }

    override fun onAdDisplayed(view: Any?) {
        // meta data
        setMetaData(adNetworkParams().mediatorExtraData.metaData)

        // event
        eventDispatcher().dispatch(AdEvent.ON_AD_DISPLAYED, view)

        // The activity names are registered before the activity is looked up, so a later-started
        // ad activity can be matched.
        registerActivityClassNames(getActivityClassNames())

        // display
        val activity =
            if (view is Activity) view else ActivityTracker.getCurrentActivity()

        // In case activity is available immediately
        activity?.let {
            // The activity is already known, so it is handled at once. Otherwise the poller
            // reports it when it appears.
            onActivityDisplayed(it)
        } ?: run {
            requestActivity()
        }
    }

    private fun onActivityDisplayed(activity: Activity) {
        // The activity is stored before the events and the WebView extraction that depend on it.
        adDataHandler.setActivity(activity)
        eventDispatcher().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        eventDispatcher().dispatch(
            AdEvent.ON_AD_PLAYER_DATA_READY,
            activity
        )

        sendDisplayEvent(activity)
    }

    private fun sendDisplayEvent(ad: Any?) {
        // Nothing is extracted without a display target.
        if (ad == null) return
        // When there is no config, 13 is used as the detection method.
        webViewExtractor().extract(
            AdDisplayEvent(
                adNetworkParams().coroutineScope,
                AdObjectType.BIGO_REWARDED_WV,
                ad,
                bigoConfig?.getDetails()?.md ?: 13,
                jsWrapperFlow,
                BigoRewardedAd::class.java,
                "onAdDisplayed"
            )
        )
    }
}
