/*
 * Adapts Unity interstitial ads to the JSON-based ad controller. The companion builds a
 * FeatureManager tied to Unity's ad-unit activity, along with a media-player event handler. It
 * also keeps the adapter config fetched from AdapterManager in a field shared by all instances.
 * When the ad is ready, a UnityInterstitialAdDataHolder wraps the ad object. On display, the shown
 * activity is stored in that holder, dispatched on the event bus and handed to the web-view
 * extractor. JSON data is read from the UnityInterstitialMetaDataExtractor, and pauseRenderer
 * refreshes the shared config.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

internal class UnityInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    JsonAdController(adNetworkParams, createAdData(adNetworkParams)) {

    init {
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    fun adaptAdView(sdkAdView: Any?, nativeKey: String?): Any? {
        return sdkAdView
    }

    fun findAdContent(sdkAdObject: Any?): Any? {
        return null
    }

    override fun getJsonData(sdkAdObject: Any?): JSONObject? {
        // The result is null when the params carry an extractor of another type.
        return (adNetworkParams.metaDataExtractor as? UnityInterstitialMetaDataExtractor)?.getData()
    }

    override fun onAdDisplayed(sdkAdObject: Any?) {
        super.onAdDisplayed(sdkAdObject)
        // Falls back to the current activity when the displayed object is not one
        val activity = if (sdkAdObject is Activity) sdkAdObject else ActivityProvider.getCurrentActivity()
        (adData as UnityInterstitialAdDataHolder).updateActivity(activity)
        // The holder is updated before the event goes out and before extraction starts.
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        sendDisplayedEvent(activity)
    }


    private fun sendDisplayedEvent(activity: Any?) {
        // A null activity ends the method here, so no extraction event is created.
        val sdkAdObject = activity ?: return
        webViewExtractor.extract(
            AdDisplayEvent(
                adNetworkParams.coroutineScope,
                AdObjectType.UNITY_INTERSTITIAL_JSON_WEBVIEW,
                sdkAdObject,
                config?.getAdNetworksDetails()?.getJsonMD() ?: 0,
                verificationManager, UnityInterstitialAdapter2::class.java,
                "onAdDisplayed"
            )
        )
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        // Reloads the shared companion config, so later displays read the adapter AdapterManager
        // currently returns.
        loadConfig()
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adData is left unchanged when either the ad view or the mediator extra data is null.
        if (adView == null) return
        val extraData = mediatorExtraData ?: return
        val featureParams = featureManager?.featuresParams
        adData = UnityInterstitialAdDataHolder(
            adView,
            featureParams?.activityClassNames,
            extraData,
            adNetworkParams.metaDataExtractor as UnityInterstitialMetaDataExtractor
        )
    }

    companion object {

        /**
         * Set once when the companion initialises and again on every pauseRenderer. Display events
         * read their JSON metadata setting from it, using 0 when it or its details are null.
         */
        var config: UnityInterstitialAdapter? = null

        init {
            loadConfig()
        }

        /**
         * Produces the FeatureManager given to the superclass. It carries the event bus, scope,
         * Unity network, interstitial format, Unity's ad-unit activity class name, and the
         * mediator's sdk and ad unit id.
         */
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
            return MediaPlayerAdapter(
                PlayerParams(
                AdSdk.UNITY, AdFormat.INTERSTITIAL,   AdDataType.MRAID, adNetworkParams.coroutineScope,
                    AdObjectType.UNCACHEABLE, Dispatchers.Default, Dispatchers.Main, null,
                    PlayerConfigOwner.AD, null
                )
            )
        }

        fun loadConfig() {
            // The result is cast to UnityInterstitialAdapter, and a null or differently typed
            // result makes the cast throw.
            config = AdapterManager.getInstance().getAdapter(
                AdSdk.UNITY,
                AdFormat.INTERSTITIAL
            ) as UnityInterstitialAdapter
        }

    }
}
