package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

/**
 * Rewarded-ad controller for Yandex; the feature manager, including its VAST player, is built in
 * the companion before the superclass is constructed.
 */
class YandexRewardedAdapter5 constructor(
    adNetworkParams: AdNetworkParams
) : BaseAdController(adNetworkParams, createFeatureManager(adNetworkParams)) {

    /**
     * Stays null when the registered adapter for Yandex rewarded is not a YandexRewardedAdapter,
     * because the cast is a safe cast.
     */
    private var config: YandexRewardedAdapter? = null

    init {
        // The config is loaded before registering, so it is already set when registration runs.
        loadConfig()
        registerAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    /**
     * Wraps the ad only when both the ad object and the mediator data are present; otherwise
     * adData is left unchanged.
     */
    override fun onAdReady(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adObject == null) return
        mediatorExtraData ?: return

        adData = WrappedMediatedAd(
            adObject, featureManager?.featuresParams?.activityClassNames,
            AdFormat.REWARDED, mediatorExtraData, adNetworkParams.metaDataExtractor as AdMetaDataExtractor<Any>
        )
    }


    override fun release() {
        super.release()
        // Re-reads the config after the base release, so a later reuse sees the adapter currently
        // registered.
        loadConfig()
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    private fun loadConfig() {
        val adapter = AdapterManager.getInstance()
            .getAdapter(AdSdk.YANDEX, AdFormat.REWARDED)
        config = adapter as? YandexRewardedAdapter
    }

    override fun onAdShown(adObject: Any?) {
        reportAdShown(adResult.adSdkInstance.adSdk)
        adEventListener.onEvent(AdEvent.ON_AD_DISPLAYED, adObject)

        // The shown ad object is used as the activity when it is one; otherwise the activity comes
        // from the provider.
        val activity = adObject as? Activity ?: ActivityProvider.getActivity()

        // The activity is attached to the ad data before the activity-displayed and player-data
        // events are sent.
        adData.updateActivity(activity)
        adEventListener.onEvent(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        adEventListener.onEvent(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    companion object Factory {
        private fun createFeatureManager(adNetworkParams: AdNetworkParams): FeatureManager {
            val config = AdRequestParams(
                eventDispatcher = adNetworkParams.eventDispatcher,
                coroutineScope = adNetworkParams.scope,
                adSdk = AdSdk.YANDEX,
                fullScreenActivities = listOf("com.yandex.mobile.ads.common.AdActivity"),
                adFormat = AdFormat.REWARDED,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                mediatorPlacementId = adNetworkParams.mediatorExtraData.mediatorPlacementId,
                player = createYandexPlayer(adNetworkParams)
            )

            return FeatureManager(config)
        }

        private fun createYandexPlayer(adNetworkParams: AdNetworkParams): YandexPlayer {
            val params = PlayerParams(
                adSdk = AdSdk.YANDEX,
                adFormat = AdFormat.REWARDED,
                adDataType = AdDataType.VAST,
                coroutineScope = adNetworkParams.scope,
                dataTypeObjectType = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                computationDispatcher = Dispatchers.Default,
                mainDispatcherType = Dispatchers.Main,
                adImplName = AdObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                playerConfigOwner = PlayerConfigOwner.AD
            )

            return YandexPlayer(params)
        }
    }

}
