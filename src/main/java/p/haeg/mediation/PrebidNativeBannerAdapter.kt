package p.haeg.mediation

import android.view.ViewGroup
import android.webkit.WebView

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import org.json.JSONObject

/**
 * Prebid banner adapter that finds the ad's WebView and forwards player config and data loading to
 * a PrebidConfigLoader.
 */
internal class PrebidNativeBannerAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdapter(
        adNetworkParams, createFeatureManager(adNetworkParams)
    ), PlayerConfigProvider {

    private val delegate = PrebidConfigLoader(adNetworkParams)

    companion object {
        // Lives in the companion because it is evaluated as a superclass constructor argument,
        // before any instance state exists. The format is always BANNER and the feature list is
        // empty.
        private fun createFeatureManager(adNetworkParams: AdNetworkParams) =
            FeatureManager(
                adRequestParams = AdRequestParams(
                    adEventDispatcher = adNetworkParams.adEventDispatcher,
                    scope = adNetworkParams.scope,
                    adSdk = AdSdk.PREBID,
                    features = emptyList(),
                    adFormat = AdFormat.BANNER,
                    networkName = adNetworkParams.mediatorExtraData.mediatorSdk,
                    networkUnitId = adNetworkParams.mediatorExtraData.mediatorUnitId,
                    null
                )
            )
    }

    /**
     * Runs after the delegate initializer above, since Kotlin runs property initializers and init
     * blocks in declaration order. Loading therefore starts as soon as the adapter is constructed.
     */
    init {
        loadAd(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null
        )
    }

    override fun getPlayerConfig(adDataType: AdDataType, playerConfigOwner: PlayerConfigOwner): RefPlayerConfigBase? {
        return delegate.getPlayerConfig(adDataType, playerConfigOwner)
    }

    override fun destroy() {
        super.destroy()
        // The delegate is refreshed only after the base teardown has finished.
        refreshDelegate()
    }

    override fun refreshDelegate() {
        delegate.refresh()
    }

    override fun setBiddingData(bidData: Any?, mediatorExtraData: MediatorExtraData?) {
        // Replaces any earlier bidding adapter, and sets it to null when the params carry no
        // in-app bidding data.
        inAppBiddingAdapter = adNetworkParams.inAppBidding?.let {
            InAppBiddingAdapter(
                inAppBidding = it,
                null,
                metaDataExtractor = adNetworkParams.metaDataExtractor as AdDataBase,
                mediatorExtraData = mediatorExtraData,
                format = AdType3.NATIVE_BANNER_AD
            )
        }
    }

    override fun getBidJson(data: Any): JSONObject? {
        // Ignores its argument and reads the bidding adapter built in setBiddingData. It yields
        // null when the extracted data is not a JSONObject.
        return inAppBiddingAdapter!!.getMetaDataExtractor()?.data as? JSONObject
    }

    override fun attachView(adView: Any?, adContent: String?): Any? {
        // A direct search of the view tree comes first. The config-driven decode is used only when
        // no WebView is found.
        val banner = WebViewUtils.findWebView(adView as? ViewGroup)
        if (banner != null) {
            webViewHandler.attach(banner)
        } else {
            WebViewLoader().invoke()
        }
        // The input view is returned unchanged in both branches.
        return adView
    }

    override fun getDefaultData(data: Any?): Any? = null

    override fun getDataLoader(): NetworkConfig = delegate.getDataLoader()

    // Locates the banner WebView through the JSON config when it is not found directly in the view tree.
    private inner class WebViewLoader : () -> Unit {
        override fun invoke() {
            val details = getDataLoader().getAdNetworkDetails()
            // Without network details nothing is attached.
            if (details != null) {
                val adapter = this@PrebidNativeBannerAdapter
                ad_configuration.decodeJsonForWebView(
                    AdObjectType.PREBID_GAM_BANNER_JSON_WEBVIEW,
                    WebView::class.java,
                    BiddingDataProvider.getBiddingObject(adapter.adNetworkParams),
                    details.jsonMD
                ) {
                    bindWebView(adapter, details, it)
                }
            }
        }

        fun bindWebView(adapter: PrebidNativeBannerAdapter, details: RefGenericConfigAdNetworksDetails, view: WebView?) {
            adapter.webViewHandler.attach(view)
        }
    }
}
