package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Banner handler for Amazon; there is no player and no full-screen activity, and the base is
 * passed false.
 */
class AmazonBannerAdapter2 constructor(
    adNetworkParams: AdNetworkParams
) : BaseAdNetworkAdapter(
    adNetworkParams,
    FeatureManager(
        AdRequestParams(
            eventDispatcher = adNetworkParams.eventDispatcher,
            coroutineScope = adNetworkParams.scope,
            adSdk = AdSdk.AMAZON,
            fullScreenActivities = emptyList(),
            adFormat = AdFormat.BANNER,
            mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
            mediatorPlacementId = adNetworkParams.mediatorExtraData.mediatorPlacementId,
            player = null
        )
    ),
    false
) {

    /**
     * Set in init; a registered adapter of another type makes the cast fail with a
     * ClassCastException during construction.
     */
    private lateinit var config: AmazonBannerAdapter

    init {
        loadConfig()
        registerAdView(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, AdViewOptions())
    }

    override fun onAdReady(adObject: Any?, mediatorExtraData: MediatorExtraData?) {
        // Bidding data exists only when the SDK instance reports in-app bidding; otherwise
        // adBidding becomes null.
        adBidding = getAdSdkInstance().inAppBidding?.let {
            AmazonBiddingData(it, config, mediatorExtraData)
        }
    }

    override fun onAdLoaded(adObject: Any?) {
        super.onAdLoaded(adObject)

        // The metadata taken from the banner config locates the MRAID WebView inside the loaded
        // ad, and the callback hands that WebView to the ad-block checker.
        val mraidWebViewMd = config.getBannerDetails().md
        ReflectionUtils.createObjectWithCallback(
            AdObjectType.AMAZON_GAM_BANNER_MRAID_WEBVIEW,
            WebView::class.java,
            adObject,
            mraidWebViewMd
        ) { webView -> adBlockChecker.checkWebView(webView as WebView) }
    }

    private fun loadConfig() {
        val adapter = AdapterManager.getInstance()
            .getAdapter(AdSdk.AMAZON, AdFormat.BANNER)
        config = adapter as AmazonBannerAdapter
    }
}
