/*
 * Adapter for Nimbus banner ads served through a mediator, built on BaseAdNetworkAdapter with a
 * feature manager keyed to NIMBUS and BANNER. Construction binds the mediated ad object and loads
 * a GAM banner config. bindAd creates an in-app bidding controller only when bidding data is
 * present. After a load, the config's MRAID WebView descriptor is used to find the ad's WebView by
 * reflection and pass it to the WebView handler.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class NimbusBannerAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdNetworkAdapter(
        adNetworkParams, FeatureManager(
        AdRequestParams2(
            adNetworkParams.eventBus,
            adNetworkParams.coroutineScope,
            AdSdk.NIMBUS,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adUnitId,
            null
        )
    ), false
    ) {
    /**
     * Reloaded on construction and on every pause, so onAdLoaded reads the config AdapterManager
     * holds at that time.
     */
    private var config: GamBannerAdapter2? = null

    init {
        bindAdWithRenderer(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, DataEnricherWrapper())
        loadBannerConfig()
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        val bidding = adNetworkParams.inAppBidding
        // Without bidding data adInstance stays null. The extractor cast to BiddingDataExtractor
        // throws if the extractor is another type.
        adInstance =
            if (bidding != null) NimbusBiddingAdController(
                bidding,
                adNetworkParams.metaDataExtractor as BiddingDataExtractor,
                mediatorExtraData, AdContentType.MRAID
            )
            else null
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        loadBannerConfig()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        config?.mraidBannerWebView?.let {
            ReflectionUtils.findObject(
                AdObjectType.NIMBUS_MRAID_BANNER_WV,
                WebView::class.java,
                adNetworkView,
                it.md
            )?.let(webViewHandler::onSuccess)
        }
    }

    // Nimbus banners use the GAM banner configuration
    private fun loadBannerConfig() {
        config = AdapterManager.getInstance()
            .getAdapter(AdSdk.GAM, AdFormat.BANNER) as GamBannerAdapter2
    }

}
