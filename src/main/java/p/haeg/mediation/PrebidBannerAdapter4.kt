/*
 * Adapts Prebid banner ads, handing player config and data loading to a PrebidConfigLoader. The
 * constructor sets up a FeatureManager for a Prebid banner, keyed by the mediator SDK and ad unit,
 * and init binds the ad object straight away. When an ad loads, it looks up a WebView inside the
 * loaded view using the loader's webview details and passes it to webViewHandler. Pausing the
 * renderer also refreshes the loader.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class PrebidBannerAdapter4(adNetworkParams: AdNetworkParams) : BaseAdNetworkAdapter(
    adNetworkParams,
    FeatureManager(
        AdRequestParams2(
            adNetworkParams.eventBus,
            adNetworkParams.coroutineScope,
            AdSdk.PREBID,
            emptyList(),
            AdFormat.BANNER,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            adNetworkParams.mediatorExtraData.adUnitId,
            null
        )
    ), false
), PlayerConfigProvider {

    private val bannerHelper: PrebidConfigLoader =
        PrebidConfigLoader(adNetworkParams)

    /**
     * bannerHelper is declared above this block, so it is already set when binding runs;
     * initialisers and init blocks run in declaration order.
     */
    init {
        bindAdWithRenderer(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, DataEnricherWrapper())
    }

    override fun getPlayerConfig(
        adDataType: AdDataType,
        playerConfigOwner: PlayerConfigOwner
    ): RefPlayerConfigBase? {
        return bannerHelper.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        // The helper is refreshed only after the base pause has run.
        releaseHelper()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // Nothing happens when the loader has no webview details or when no WebView is found in
        // the loaded view.
        getDataLoader().webViewDetails?.let {
            ReflectionUtils.findObject(
                AdObjectType.PREBID_GAM_BANNER_MRAID_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                it.md
            )?.let { webView ->
                webViewHandler.onSuccess(webView)
            }
        }
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // adInstance becomes null when no in-app bidding is present; otherwise metaDataExtractor
        // must be an AdDataBase for the cast to succeed.
        adInstance = adNetworkParams.inAppBidding?.let {
            InAppBiddingAdapter(
                it,
                null,
                adNetworkParams.metaDataExtractor as AdDataBase,
                mediatorExtraData
            )
        }
    }

    override fun getDataLoader(): NetworkConfig {
        return bannerHelper.getDataLoader()
    }

    fun releaseHelper() {
        bannerHelper.refresh()
    }
}
