/*
 * Controller for Pangle interstitials whose ad data is read as JSON. The companion builds a
 * FeatureManager with a JSON media player adapter and the two Pangle full-screen activity names.
 * Init loads the Pangle interstitial config, and onAdReady wraps the data in a PangleNativeAdapter
 * built around a PangleJsonExtractor. getJsonData reads that extractor's data back as a
 * JSONObject. On display, the hosting activity is resolved and its view tree is searched for a web
 * view, which goes to verificationManager.onSuccess.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class PangleInterstitialAd(
    adNetworkParams: AdNetworkParams
) : JsonAdController(
    adNetworkParams,
    createParams(adNetworkParams)
) {

    /**
     * Set in init and again on release, and read only by onAdReady to build the extractor.
     */
    private var pangleConfig: PangleInterstitialConfig? = null

    companion object Factory {

        private fun createPlayerWrapper(m: AdNetworkParams) =
            MediaPlayerAdapter(
                PlayerParams(
                    AdSdk.PANGLE,
                    AdFormat.INTERSTITIAL,
                    AdDataType.JSON,
                    m.coroutineScope,
                    AdObjectType.PANGLE_JSON_INTERSTITIAL_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD,
                    null
                )
            )

        private fun createParams(m: AdNetworkParams) =
            FeatureManager(
                AdRequestParams2(
                    m.eventBus,
                    m.coroutineScope,
                    AdSdk.PANGLE,
                    getActivityClassNames(),
                    AdFormat.INTERSTITIAL,
                    m.mediatorExtraData.mediatorSdk,
                    m.mediatorExtraData.adUnitId,
                    createPlayerWrapper(m)
                )
            )

        private fun getActivityClassNames(): List<String> {
            return listOf(
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity"
            )
        }
    }

    init {
        // Must run before onAdReady, because adData is built only when pangleConfig is non-null.
        loadPangleConfig()
        onAdReady(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // A null mediatorExtraData leaves adData untouched, while a null pangleConfig sets adData
        // to null.
        if (mediatorExtraData != null) {
            adData = pangleConfig?.let {
                val type = AdContentType.INTERSTITIAL_AD_JSON
                val format = AdFormat.INTERSTITIAL
                // The extractor gets both the main and the alternative data object types, so the
                // JSON can be looked up under either of them.
                val data = PangleJsonExtractor(
                    it,
                    AdObjectType.PANGLE_JSON_INTERSTITIAL_DATA,
                    AdObjectType.PANGLE_JSON_INTERSTITIAL_ALTERNATIVE_DATA,
                    format
                )
                PangleNativeAdapter(
                    mediatorExtraData,
                    type,
                    format,
                    data,
                    featureManager?.featuresParams?.activityClassNames
                )
            }
        }
    }

    override fun release() {
        // Reloads the config after the base release so that pangleConfig matches the currently
        // registered adapter.
        super.release()
        loadPangleConfig()
    }

    private fun loadPangleConfig() {
        pangleConfig = AdapterManager.getInstance()
            .getAdapter(AdSdk.PANGLE, AdFormat.INTERSTITIAL) as PangleInterstitialConfig
    }

    override fun getJsonData(data: Any?): JSONObject? {
        // This returns null when there is no handler or the extracted data is not a JSONObject.
        return (adData as? PangleNativeAdapter)?.getMetaDataExtractor()?.getData() as? JSONObject
    }

    fun registerJsonMdListener(view: Any?, adContent: String?): Any? {
        return view
    }

    /**
     * Unlike Bigo, nothing is polled here: if no activity is available, null is passed to
     * updateActivity and to both events.
     */
    override fun onAdDisplayed(view: Any?) {
        // meta data
        reportUserConsumed(adNetworkParams.mediatorExtraData)
        // event
        eventBus.dispatch(AdEvent.ON_AD_DISPLAYED, view)
        // display
        val activity = if (view is Activity) view else ActivityProvider.getCurrentActivity()
        (adData as? AdDataHolder)?.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        eventBus.dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        // Searches from the decor view's root view, so the web view is only found when the
        // activity's window exists.
        val webView =
            WebViewUtils.findWebViewIn(activity?.window?.decorView?.rootView)
        // verificationManager.onSuccess is called only when a web view is found.
        webView?.let { verificationManager.onSuccess(it) }
    }

    fun unwrap(view: Any?): Any? {
        return view
    }
}
