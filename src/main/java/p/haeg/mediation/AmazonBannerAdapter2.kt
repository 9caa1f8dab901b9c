/*
 * Monitors an Amazon banner ad. The superclass gets a banner FeatureManager with no activity class
 * names and no player muter. The init block then fetches the Amazon banner config from
 * AdapterManager and binds the ad. After load, the config's banner md is used to find the MRAID
 * WebView inside the ad object by reflection.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class AmazonBannerAdapter2 constructor(
    adNetworkParams: AdNetworkParams
) : BaseAdNetworkAdapter(
    adNetworkParams,
    FeatureManager(
        AdRequestParams2(
            eventDispatcher = adNetworkParams.eventBus,
            coroutineScope = adNetworkParams.coroutineScope,
            adSdk = AdSdk.AMAZON,
            activityClassNames = emptyList(),
            adFormat = AdFormat.BANNER,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
            playerMuter = null
        )
    ),
    false
) {

    /**
     * Assigned only by loadConfig; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: AmazonBannerAdapter

    init {
        // Runs first so config is assigned before the ad is bound.
        loadConfig()
        bindAdWithRenderer(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, DataEnricherWrapper())
    }

    override fun bindAd(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        // adInstance becomes null when there is no in-app bidding data, because let is skipped on
        // null.
        adInstance = adNetworkParams.inAppBidding?.let {
            AmazonBiddingData(it, config, mediatorExtraData)
        }
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)

        val mraidWebViewMd = config.getBannerDetails().md
        // When no WebView is found, the lookup yields null and webViewHandler is not called.
        ReflectionUtils.findObject(
            AdObjectType.AMAZON_GAM_BANNER_MRAID_WEBVIEW,
            WebView::class.java,
            adObject,
            mraidWebViewMd
        )?.let { webView -> webViewHandler.onSuccess(webView) }
    }

    private fun loadConfig() {
        val adapter = AdapterManager.getInstance()
            .getAdapter(AdSdk.AMAZON, AdFormat.BANNER)
        // A hard cast, so a different adapter type registered for Amazon banner throws
        // ClassCastException.
        config = adapter as AmazonBannerAdapter
    }
}
