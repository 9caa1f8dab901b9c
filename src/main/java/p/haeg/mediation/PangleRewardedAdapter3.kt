/*
 * Wraps a Pangle rewarded ad whose data is read as JSON, so that it can be monitored. The
 * constructor builds a FeatureManager through the companion's buildSession and passes it to the
 * superclass. Init then loads the Pangle rewarded configuration from AdapterManager and hands over
 * the initial ad object. onAdReady creates a native adapter with a JSON extractor only while that
 * configuration is present, and getJsonData later reads from that extractor. When the ad is shown,
 * onAdDisplayed reports the impression, dispatches the display events and passes any WebView found
 * in the activity's window to the verification manager.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class PangleRewardedAdapter3 (adNetworkParams: AdNetworkParams) : JsonAdController(adNetworkParams,
    buildSession(adNetworkParams)
) {
    /**
     * Filled by loadConfig; onAdReady builds adData only when this is non-null.
     */
    private var config: PangleRewardedAdapter2? = null

    init {
        loadConfig()
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without mediator data nothing is built, and any earlier adData is kept.
        if (mediatorExtraData == null) return

        // The extractor gets both the primary and the alternative Pangle rewarded JSON object
        // types; if config is null, adData becomes null.
        adData = config?.let {
            PangleNativeAdapter(
                mediatorExtraData, AdContentType.REWARDED_AD_JSON, AdFormat.REWARDED, PangleJsonExtractor(
                    it, AdObjectType.PANGLE_JSON_REWARDED_DATA,
                    AdObjectType.PANGLE_JSON_REWARDED_ALTERNATIVE_DATA,
                    AdFormat.REWARDED
                ),
                featureManager?.featuresParams?.activityClassNames
            )
        }
    }

    override fun release() {
        super.release()
        // Reloads the configuration after the base release so that a later onAdReady can still
        // build adData.
        loadConfig()
    }

    private fun loadConfig() {
        config = AdapterManager.getInstance().getAdapter(
            AdSdk.PANGLE,
            AdFormat.REWARDED
        ) as PangleRewardedAdapter2
    }

    fun unwrap(view: Any?): Any? {
        return view
    }

    /**
     * The argument is ignored: the JSON comes from the extractor of the current adData, and null
     * results if adData is not a PangleNativeAdapter or the extracted data is not a JSONObject.
     */
    override fun getJsonData(data: Any?): JSONObject? {
        return (adData as? PangleNativeAdapter)?.getMetaDataExtractor()?.getData() as? JSONObject
    }

    fun applyJsonConfig(view: Any?, adContent: String?): Any? {
        return view
    }

    override fun onAdDisplayed(view: Any?) {
        reportUserConsumed(adNetworkParams.mediatorExtraData)

        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, view)

        (view as? Activity ?: ActivityProvider.getCurrentActivity()).let {
            (adData as? AdDataHolder)?.updateActivity(it)
            // The activity is the view when it is an Activity, otherwise the current one, and it
            // may be null; these two events are still dispatched in that case, after
            // updateActivity.
            eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, it)
            eventBus.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, it)
            // The search starts from the window's root view; if there is no activity or no WebView
            // is found, the verification manager is not called.
            WebViewUtils.findWebViewIn(it?.window?.decorView?.rootView)?.let { webView -> verificationManager.onSuccess(webView) }
        }
    }

    companion object Factory {
        /**
         * Pangle rewarded activity class names, passed to the request parameters as the activity
         * list.
         */
        private fun activityNames(): List<String> =
            listOf(
                "com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity",
            )

        /**
         * Parameters for the rewarded JSON media player, with Dispatchers.Default and
         * Dispatchers.Main as its two dispatchers and null for the remaining optional values.
         */
        private fun createMediaPlayer(adNetworkParams: AdNetworkParams): MediaPlayerAdapter {
            return MediaPlayerAdapter(
                PlayerParams(
                    AdSdk.PANGLE,
                    AdFormat.REWARDED,
                    AdDataType.JSON,
                    adNetworkParams.coroutineScope,
                    AdObjectType.PANGLE_JSON_REWARDED_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )
        }

        /**
         * Runs in the superclass constructor call before the instance exists, so it can use only
         * adNetworkParams and companion members.
         */
        private fun buildSession(adNetworkParams: AdNetworkParams): FeatureManager {
            val bridgeAdapter = adNetworkParams.eventBus
            val adNetworkObject = adNetworkParams.coroutineScope
            val adSdk=AdSdk.PANGLE
            val activityName=activityNames()
            val adFormat=AdFormat.REWARDED
            // The mediator SDK and ad unit id both come from the mediator extra data.
            val publisherSdk = adNetworkParams.mediatorExtraData.mediatorSdk
            val defaultMD = adNetworkParams.mediatorExtraData.adUnitId
            val mediaPlayerAdapter = createMediaPlayer(adNetworkParams)
            val adParams = AdRequestParams2(
                bridgeAdapter,
                adNetworkObject,
                adSdk,
                activityName,
                adFormat,
                publisherSdk,
                defaultMD,
                mediaPlayerAdapter
            )
            return FeatureManager(adParams)
        }
    }
}
