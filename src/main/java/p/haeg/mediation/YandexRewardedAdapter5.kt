/*
 * Tracks a Yandex rewarded ad. The companion factory builds a rewarded FeatureManager that watches
 * the Yandex AdActivity class and uses a VAST AudioTrackPlayer as its player muter. The init block
 * loads the config and wraps the ad into adData. On display, the controller first reports user
 * consumption and the displayed event. It then resolves the activity and dispatches the
 * activity-displayed and player-ready events with it.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers

class YandexRewardedAdapter5 constructor(
    adNetworkParams: AdNetworkParams
) : BaseAdController(adNetworkParams, createFeatureManager(adNetworkParams)) {

    /**
     * Nullable because loadConfig uses a safe cast: it stays null when the registered adapter is
     * not an AdConfig.
     */
    private var config: AdConfig? = null

    init {
        loadConfig()
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun onAdReady(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        // Both the ad object and the mediator data are required; if either is null, adData keeps
        // its previous value.
        if (adObject == null) return
        mediatorExtraData ?: return

        adData = WrappedMediatedAd(
            adObject, featureManager?.featuresParams?.activityClassNames,
            AdFormat.REWARDED, mediatorExtraData, adNetworkParams.metaDataExtractor as AdDataExtractor<Any>
        )
    }


    override fun release() {
        super.release()
        // After the base release, the config is fetched again from AdapterManager.
        loadConfig()
    }

    override fun getVerificationStatus(): VerificationStatus {
        // Display handling goes ahead without waiting for verification.
        return VerificationStatus.DO_NOT_WAIT
    }

    private fun loadConfig() {
        val adapter = AdapterManager.getInstance()
            .getAdapter(AdSdk.YANDEX, AdFormat.REWARDED)
        config = adapter as? AdConfig
    }

    override fun onAdDisplayed(adObject: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, adObject)

        // A displayed Activity is used directly; any other object falls back to the provider's
        // current activity.
        val activity = adObject as? Activity ?: ActivityProvider.getCurrentActivity()

        (adData as? AdDataHolder)?.updateActivity(activity)
        // Both activity events go out after adData, when it is an AdDataHolder, has been given the
        // activity.
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        eventBus.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
    }

    companion object Factory {
        /**
         * Lives in the companion because it runs in the superclass constructor call, before the
         * instance exists.
         */
        private fun createFeatureManager(adNetworkParams: AdNetworkParams): FeatureManager {
            val config = AdRequestParams2(
                eventDispatcher = adNetworkParams.eventBus,
                coroutineScope = adNetworkParams.coroutineScope,
                adSdk = AdSdk.YANDEX,
                activityClassNames = listOf("com.yandex.mobile.ads.common.AdActivity"),
                adFormat = AdFormat.REWARDED,
                mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                playerMuter = createYandexPlayer(adNetworkParams)
            )

            return FeatureManager(config)
        }

        private fun createYandexPlayer(adNetworkParams: AdNetworkParams): AudioTrackPlayer {
            // The audio-track object type serves as both the lookup type and, through its name,
            // the player's identifier; the config owner is AD.
            val params = PlayerParams(
                AdSdk.YANDEX,
                AdFormat.REWARDED,
                AdDataType.VAST,
                adNetworkParams.coroutineScope,
                AdObjectType.YANDEX_REWARDED_AUDIO_TRACK,
                Dispatchers.Default,
                Dispatchers.Main,
                AdObjectType.YANDEX_REWARDED_AUDIO_TRACK.name,
                PlayerConfigOwner.AD,
                null
            )

            return AudioTrackPlayer(params)
        }
    }

}
