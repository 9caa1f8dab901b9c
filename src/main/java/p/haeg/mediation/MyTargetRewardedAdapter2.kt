package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class MyTargetRewardedAdapter2(
    adNetworkParams: AdNetworkParams
) : BaseAdapter(
    adNetworkParams,
    createRewardParams(adNetworkParams)
) {
    companion object {
        /**
         * Shared by every instance of this adapter; the companion init loads it once per process.
         */
        private var mytargetConfig: MyTargetConfig? = null

        fun getConfig(): MyTargetConfig? = mytargetConfig

        fun setConfig(config: MyTargetConfig?) {
            mytargetConfig = config
        }

        init {
            loadConfig()
        }

        fun loadConfig() {
            val configAdapter = AdapterManager.getInstance().getAdapter(
                AdSdk.MYTARGET,
                AdFormat.REWARDED
            )
            setConfig(configAdapter as? MyTargetConfig)
        }

        fun createRewardParams(adNetworkParams: AdNetworkParams): FeatureManager {
            // The MyTarget activity class name is listed so that screen can be detected as the
            // ad's own.
            val reqParams =
                AdRequestParams2(
                    adNetworkParams.requestData,
                    adNetworkParams.coroutineScope,
                    AdSdk.MYTARGET,
                    listOf<String>("com.my.target.common.MyTargetActivity"),
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    createPlayerConfig(adNetworkParams)
                )
            return FeatureManager(reqParams)
        }

        private fun createPlayerConfig(adNetworkParams: AdNetworkParams): VolumeMutingPlayer {
            val playerParams =
                PlayerParams(
                    AdSdk.MYTARGET,
                    AdFormat.REWARDED,
                    AdDataType.JSON,
                    adNetworkParams.coroutineScope,
                    AdObjectType.MYTARGET_REWARDED_JSON_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    "oi",
                    PlayerConfigOwner.AD,
                )
            // Reads the config at call time, so an adapter built before loadConfig succeeds gets a
            // null config.
            return VolumeMutingPlayer(
                getConfig(),
                playerParams
            )
        }
    }

    override fun extractJsonData(data: Any): JSONObject? {
        // Ignores the argument and reads the wrapper's extractor data, returning null when either
        // is absent or not a JSONObject.
        return adWrapper?.metaDataExtractor?.data as? JSONObject
    }

    init {
        val adObject = adNetworkParams.adObject
        val extraData = adNetworkParams.mediatorExtraData
        setupAd(adObject, extraData, null)
    }

    override fun release() {
        super.release()
        // Reloads the shared config after release so the next adapter instance sees the current
        // adapter setup.
        loadConfig()
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null || mediatorExtraData == null) return

        val adFormat = AdFormat.REWARDED
        // Rebuilt on each bind so the extractor uses whatever config is current at that moment.
        networkParams.metaDataExtractor = MyTargetMetaDataExtractor(adFormat, mytargetConfig)
        val detectableClasses = featureManager?.requestParams?.detectableClasses
        val metaDataExtractor = networkParams.metaDataExtractor as MyTargetMetaDataExtractor
        adWrapper = MyTargetAdWrapper(adView, detectableClasses, adFormat, mediatorExtraData, metaDataExtractor)
    }

    override fun onAdShown(view: Any?) {
        setDisplayInfo(adController.displayTracker.displayInfo)
        eventBus.post(AdEvent.ON_AD_DISPLAYED, view)
        // Uses the view when it is already the activity, otherwise falls back to the current one.
        val activity = if (view is Activity) view else ActivityProvider.currentActivity()
        adWrapper.attachActivity(activity)
        eventBus.post(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        activity?.let {
            val adType = (adWrapper.metaDataExtractor as? MyTargetMetaDataExtractor)?.adType
            // Player data is announced only for video ads, and only when an activity was found.
            if (adType == AdType.VIDEO) {
                eventBus.post(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
            }
        }
    }

    override fun resolveAdContent(view: Any?, adContent: String?): Any? = view

    override fun extractAdView(view: Any?): Any? = null
}
