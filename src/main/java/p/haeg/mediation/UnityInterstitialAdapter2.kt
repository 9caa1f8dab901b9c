package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * Interstitial adapter for Unity ads, whose feature manager is built in the companion before the
 * base class is constructed.
 */
internal class UnityInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    BaseAdapter(adNetworkParams, createAdData(adNetworkParams)) {

    init {
        // Runs during construction, so the ad view is prepared as soon as the adapter exists.
        prepareAdView(adNetworkParams.adView, adNetworkParams.mediatorExtraData, null)
    }

    override fun adaptAdView(sdkAdView: Any?, nativeKey: String?): Any? {
        return sdkAdView
    }

    override fun findAdContent(sdkAdObject: Any?): Any? {
        return null
    }

    override fun extractJsonData(sdkAdObject: Any): JSONObject? {
        return adDataHolder?.getMetaDataExtractor()?.getData() as? JSONObject
    }

    /**
     * Order matters: the impression is recorded and the displayed event sent before the activity
     * is resolved and handed on.
     */
    override fun onDisplayed(sdkAdObject: Any?) {
        processAdImpression(adNetworkParams.mediatorExtraData.impressionData)
        eventDispatcher.dispatch(AdEvent.ON_AD_DISPLAYED, sdkAdObject)
        // Falls back to the current activity when the displayed object is not one
        val activity = if (sdkAdObject is Activity) sdkAdObject else ActivityProvider.getCurrentActivity()
        adDataHolder.onActivityDisplayed(activity)
        eventDispatcher.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        sendDisplayedEvent(activity)
    }


    private fun sendDisplayedEvent(activity: Any?) {
        // With no displayed object and no current activity, no display event is extracted.
        val sdkAdObject = activity ?: return
        eventExtractor.extract(
            AdDisplayEvent(
                adNetworkParams.coroutineScope,
                AdObjectType.UNITY_INTERSTITIAL_JSON_WEBVIEW,
                WeakReference(sdkAdObject),
                config?.getAdNetworksDetails()?.getJsonMD() ?: 0,
                jsWrapperFlow, UnityInterstitialAdapter2::class.java,
                "onAdDisplayed"
            )
        )
    }

    /**
     * Reloads the shared config after the base reset so the next ad uses current settings.
     */
    override fun reset() {
        super.reset()
        loadConfig()
    }

    override fun initialize(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without both a view and extra data the data holder is left as it was.
        if (adView == null) return
        val extraData = mediatorExtraData ?: return
        val featureParams = featureManager?.getFeaturesParams()
        adDataHolder = UnityInterstitialAdDataHolder(
            adView,
            featureParams?.getClassNameList(),
            extraData,
            metaDataProvider.getMetaDataExtractor() as UnityInterstitialMetaDataExtractor
        )
    }

    companion object {

        var config: UnityInterstitialConfig? = null

        /**
         * Loads the shared config once when the companion is first used; reset reloads it.
         */
        init {
            loadConfig()
        }

        fun createAdData(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(AdRequestParams2(
                adNetworkParams.eventBus,
                adNetworkParams.coroutineScope,
                AdSdk.UNITY,
                listOf("com.unity3d.services.ads.adunit.AdUnitActivity"),
                AdFormat.INTERSTITIAL, adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId,
                createAdapterConfig(adNetworkParams)
            ))
        }

        private fun createAdapterConfig(adNetworkParams: AdNetworkParams): AdEventHandler {
            return UnityInterstitialEventHandler(
                PlayerParams(
                AdSdk.UNITY, AdFormat.INTERSTITIAL,   CreativeType.MRAID, adNetworkParams.coroutineScope,
                    AdObjectType.UNCACHEABLE, Dispatchers.Default, Dispatchers.Main, null,
                    PlayerConfigOwner.AD, null
                )
            )
        }

        /**
         * The cast throws if the adapter manager returns another type or null.
         */
        fun loadConfig() {
            config = AdapterManager.getInstance().getAdapter(
                AdSdk.UNITY,
                AdFormat.INTERSTITIAL
            ) as UnityInterstitialConfig
        }

    }
}
