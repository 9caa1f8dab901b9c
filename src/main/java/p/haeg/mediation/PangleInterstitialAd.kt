package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class PangleInterstitialAd(
    adNetworkParams: AdNetworkParams
) : BaseAdapter(
    adNetworkParams,
    createParams(adNetworkParams)
) {

    private var pangleConfig: PangleInterstitialConfig? = null

    companion object Factory {

        /**
         * Builds the JSON player resolver that is handed to the request params in createParams.
         */
        private fun createPlayerWrapper(m: AdNetworkParams) =
            JsonPlayerResolver(
                PlayerParams(
                    AdSdk.PANGLE,
                    AdFormat.INTERSTITIAL,
                    AdDataType.JSON,
                    m.coroutineScope,
                    AdObjectType.PANGLE_JSON_INTERSTITIAL_MEDIA_PLAYER,
                    Dispatchers.Default,
                    Dispatchers.Main,
                    null,
                    PlayerConfigOwner.AD
                )
            )

        private fun createParams(m: AdNetworkParams) =
            FeatureManager(
                AdRequestParams(
                    m.eventManager,
                    m.coroutineScope,
                    AdSdk.PANGLE,
                    getActivityClassNames(),
                    AdFormat.INTERSTITIAL,
                    m.mediatorExtraData.mediatorSdk,
                    m.mediatorExtraData.mediatorSdkVersion,
                    createPlayerWrapper(m)
                )
            )

        /**
         * Full-screen activity class names that the request params report through
         * getAdActivityClassNames.
         */
        private fun getActivityClassNames(): List<String> {
            return listOf(
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity",
                "com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity"
            )
        }
    }

    init {
        // Loads the config before initAdData so that pangleConfig is already set for the adapter
        // built from it. A config of another type or null fails the cast and throws.
        loadPangleConfig()
        initAdData(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null)
    }

    override fun prepareAdData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // With no mediator data, the current adDataHandler is kept. With data but no config, it is
        // set to null.
        if (mediatorExtraData != null) {
            adDataHandler = pangleConfig?.let {
                val type = AdContentType.INTERSTITIAL_AD_JSON
                val format = AdFormat.INTERSTITIAL
                val data = PangleDataConfig(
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
                    featureManager()?.getRequestParams()?.getAdActivityClassNames()
                )
            }
        }
    }

    override fun refresh() {
        super.refresh()
        // Reloads the config after the base refresh so later adapters use the current settings.
        loadPangleConfig()
    }

    private fun loadPangleConfig() {
        pangleConfig = AdNetworkConfigProvider.getInstance()
            .getConfig(AdSdk.PANGLE, AdFormat.INTERSTITIAL) as PangleInterstitialConfig
    }

    override fun parseJsonData(data: Any): JSONObject? {
        // The content type is reported before extraction. This returns null when there is no
        // handler or the extracted data is not a JSONObject.
        adDataHandler?.getAdContentType()?.let { adContentTypeHandler?.onAdContentType(it) }
        return adDataHandler?.getExtractedData()?.getData() as? JSONObject
    }

    override fun registerJsonMdListener(view: Any?, adContent: String?): Any? {
        // URLs found through the config's jsonMD method feed jsWrapperFlow. A null result adds
        // nothing.
        UrlExtractor.extract(view, pangleConfig?.getRefDetails()?.jsonMD) { urls ->
            urls?.let { jsWrapperFlow.addUrls(it) }
        }
        return view
    }

    override fun onAdDisplayed(view: Any?) {
        // meta data
        setMetaData(adNetworkParams().mediatorExtraData.metaData)
        // event
        eventDispatcher().dispatch(AdEvent.ON_AD_DISPLAYED, view)
        // display
        val activity = if (view is Activity) view else ActivityTracker.getCurrentActivity()
        // The activity may be null when the view is not an Activity and none is tracked. It is set
        // before the events are dispatched.
        adDataHandler.setActivity(activity)
        eventDispatcher().dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
        eventDispatcher().dispatch(AdEvent.ON_AD_PLAYER_DATA_READY, activity)
        val webView =
            WebViewFinder.findWebView(activity?.window?.decorView?.rootView)
        jsWrapperFlow.setWebView(webView)
    }

    override fun unwrap(view: Any?): Any? {
        // The view is returned as-is.
        return view
    }
}
