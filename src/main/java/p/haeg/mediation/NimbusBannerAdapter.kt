package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class NimbusBannerAdapter(adNetworkParams: AdNetworkParams) :
    BaseAdNetworkAdapter(
        adNetworkParams, FeatureManager(
        AdRequestParams(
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
    private var config: GamBannerConfig? = null

    init {
        // loadAd runs before the config is loaded. Until loadBannerConfig runs, onAdLoaded finds
        // config null and skips the WebView check.
        loadAd(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, AdLoadOptions())
        loadBannerConfig()
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Without in-app bidding data, no controller is bound and adController is set to null.
        val bidding = networkParams().inAppBidding()
        adController =
            if (bidding != null) NimbusBiddingAdController(
                bidding,
                networkParams().metaDataExtractor() as NimbusMetaDataExtractor,
                mediatorExtraData
            )
            else null
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        // The config is read again after pausing the renderer, so later hooks see the current one.
        loadBannerConfig()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // The md value picks the reflective path to the MRAID banner WebView inside the loaded
        // view.
        config?.mraidBannerWebView?.let {
            ReflectionUtils.runInstanceMethod(
                AdObjectType.NIMBUS_MRAID_BANNER_WV,
                WebView::class.java,
                adNetworkView,
                it.md,
                adBlockChecker::handleWebView
            )
        }
    }

    // Nimbus banners use the GAM banner configuration
    private fun loadBannerConfig() {
        // This cast assumes the registry holds a GamBannerConfig for GAM banners.
        config = AdapterManager.getInstance()
            .getAdapter(AdSdk.GAM, AdFormat.BANNER) as GamBannerConfig
    }

}
