/*
 * Tracks a myTarget interstitial whose ad data is read as JSON from the metadata extractor. The
 * superclass gets a FeatureManager with the myTarget activity name and an ExoPlayerAdapter2 built
 * from the companion's shared config. The init block then passes the ad object and mediator data
 * to onAdReady. On display it dispatches displayed events, attaches an activity, and signals
 * player data for video content. The companion loads config when it is first initialised and
 * reloads it on every release.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class MyTargetInterstitialAdapter(adNetworkParams: AdNetworkParams) :
    JsonAdController(adNetworkParams, createRequestConfig(adNetworkParams)) {

    init {
        onAdReady(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    /**
     * Ignores its argument. It returns the extractor's data only when the extractor is a
     * MetaDataExtractor holding a JSONObject; any other shape yields null.
     */
    override fun getJsonData(data: Any?): JSONObject? {
        return (adNetworkParams.metaDataExtractor as? MetaDataExtractor<*>)?.data as? JSONObject

    }

    /**
     * Reloads the shared config after the base release, so player adapters built for later
     * instances get the current registration.
     */
    override fun release() {
        super.release()
        loadConfig()
    }

    /**
     * Either null leaves adData unchanged. The extractor cast is unchecked and throws if the
     * extractor is not a MyTargetMetaDataExtractor.
     */
    override fun onAdReady(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        if (adObject == null) return
        if (mediatorExtraData == null) return

        adData = MyTargetAdWrapper(
            adObject,
            featureManager?.featuresParams?.activityClassNames,
            AdFormat.INTERSTITIAL,
            mediatorExtraData,
            adNetworkParams.metaDataExtractor as MyTargetMetaDataExtractor
        )
    }

    override fun onAdDisplayed(adObject: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, adObject)

        // Uses the displayed object when it is itself an Activity, otherwise whatever
        // ActivityProvider reports, which may be null; the activity event is dispatched even then.
        val activity = if (adObject is Activity) adObject else ActivityProvider.getCurrentActivity()
        (adData as? AdDataHolder)?.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)

        // Player data is announced only with a non-null activity and a MyTarget extractor whose
        // content type is VIDEO.
        if (activity != null) {
            (adNetworkParams.metaDataExtractor as? MyTargetMetaDataExtractor)?.let { metaData ->
                metaData.adContentType?.let { adType ->
                    if (adType == AdContentType.VIDEO) {
                        eventBus.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
                    }
                }
            }
        }
    }

    fun extractAdData(adObject: Any?): Any? {
        return null
    }

    fun wrapAdContent(adObject: Any?, adContent: String?): Any? {
        return adObject
    }

    companion object ConfigLoader {

        /**
         * Shared by every instance. It is null when the registered adapter is missing or is not a
         * MyTargetInterstitialConfig.
         */
        var config: MyTargetInterstitialConfig? = null

        init {
            loadConfig()
        }

        fun loadConfig() {
            config = AdapterManager.getInstance().getAdapter(
                AdSdk.MYTARGET,
                AdFormat.INTERSTITIAL
            ) as? MyTargetInterstitialConfig
        }

        /**
         * Runs as a superclass-constructor argument, so it can use only the params and companion
         * state, not instance members.
         */
        fun createRequestConfig(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams2(
                    eventDispatcher = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.coroutineScope,
                    adSdk = AdSdk.MYTARGET,
                    activityClassNames = listOf(
                        "com.my.target.common.MyTargetActivity"
                    ),
                    adFormat = AdFormat.INTERSTITIAL,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    playerMuter = createAdConfig(adNetworkParams)
                )
            )
        }

        /**
         * Passes config as it stands when the instance is built; a later loadConfig reassigns the
         * field but not the reference already handed to this player adapter.
         */
        private fun createAdConfig(m: AdNetworkParams): ExoPlayerAdapter2 {
            return ExoPlayerAdapter2(
                config,
                PlayerParams(
                    AdSdk.MYTARGET,
                    AdFormat.INTERSTITIAL,
                    AdDataType.JSON,
                    m.coroutineScope,
                    AdObjectType.UNCACHEABLE,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                ),
                null
            )
        }

    }
}
