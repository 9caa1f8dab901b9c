/*
 * Connects MyTarget rewarded ads, whose metadata arrives as JSON, to the shared ad controller. The
 * companion holds a MyTarget config that is fetched from AdapterManager once at class load and
 * again on each release. The companion also builds the FeatureManager passed to the superclass:
 * the watched activity class name plus a volume-muting player created with the config current at
 * that moment. Construction calls onAdReady at once. onAdReady installs a
 * MyTargetMetaDataExtractor and wraps the ad, and getJsonData and onAdDisplayed later read from
 * that extractor.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class MyTargetRewardedAdapter2(
    adNetworkParams: AdNetworkParams
) : JsonAdController(
    adNetworkParams,
    createRewardParams(adNetworkParams)
) {
    companion object {
        /**
         * Shared by every instance, and read by createPlayerConfig and onAdReady.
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
            // The safe cast stores null when the returned adapter is not a MyTargetConfig.
            setConfig(configAdapter as? MyTargetConfig)
        }

        fun createRewardParams(adNetworkParams: AdNetworkParams): FeatureManager {
            val reqParams =
                AdRequestParams2(
                    adNetworkParams.eventBus,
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
                    null,
                )
            return VolumeMutingPlayer(
                getConfig(),
                playerParams
            )
        }
    }

    /**
     * The data argument is ignored, and the JSON comes from the extractor set in onAdReady. The
     * result is null if that extractor or its data has another type.
     */
    override fun getJsonData(data: Any?): JSONObject? {
        return (adNetworkParams.metaDataExtractor as? MetaDataExtractor<*>)?.data as? JSONObject
    }

    init {
        val adObject = adNetworkParams.adObject
        val extraData = adNetworkParams.mediatorExtraData
        onAdReady(adObject, extraData, null)
    }

    override fun release() {
        super.release()
        // Fetching the config again lets the next adapter instance use the current adapter
        // settings.
        loadConfig()
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adView == null || mediatorExtraData == null) return

        val adFormat = AdFormat.REWARDED
        // A new extractor replaces any earlier one on each call, and it captures the config as it
        // is at that moment.
        adNetworkParams.metaDataExtractor = MyTargetMetaDataExtractor(adFormat, mytargetConfig)
        val detectableClasses = featureManager?.featuresParams?.activityClassNames
        // The cast matches the extractor type assigned just above.
        val metaDataExtractor = adNetworkParams.metaDataExtractor as MyTargetMetaDataExtractor
        adData = MyTargetAdWrapper(adView, detectableClasses, adFormat, mediatorExtraData, metaDataExtractor)
    }

    override fun onAdDisplayed(view: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, view)
        // A view that is not an Activity falls back to the current foreground activity, which may
        // be null.
        val activity = if (view is Activity) view else ActivityProvider.getCurrentActivity()
        (adData as? AdDataHolder)?.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        // The player event needs both a non-null activity and a creative type of VIDEO, so a
        // non-video creative stops at ON_AD_ACTIVITY_DISPLAYED.
        activity?.let {
            val adType = (adNetworkParams.metaDataExtractor as? MyTargetMetaDataExtractor)?.adType
            if (adType == AdCreativeType.VIDEO) {
                eventBus.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
            }
        }
    }

    fun resolveAdContent(view: Any?, adContent: String?): Any? = view

    /**
     * This returns null for any input.
     */
    fun extractAdView(view: Any?): Any? = null
}
