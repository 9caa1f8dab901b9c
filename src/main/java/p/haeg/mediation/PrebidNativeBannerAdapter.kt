/*
 * Acts as the ad controller for a Prebid banner that carries native-banner content. Its feature
 * manager is fixed to PREBID and BANNER, and its player config and data loader come from one
 * PrebidConfigLoader, which destroy refreshes. When in-app bidding is present, the ready step
 * wraps it with the metadata extractor in an InAppBiddingAdapter, and getBidJson reads JSON bid
 * data from that adapter. On load, the banner WebView is first searched for in the ad's view tree
 * and reported to the verification manager. If it is not found there, it is looked up by
 * reflection in the Prebid object, using the metadata from the loader's WebView details.
 */
package p.haeg.mediation

import android.view.ViewGroup
import android.webkit.WebView

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.player.PlayerConfigOwner
import com.mibefen.sdk.configuration.model.adnetworks.player.RefPlayerConfigBase
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

import org.json.JSONObject

internal class PrebidNativeBannerAdapter(
    adNetworkParams: AdNetworkParams
) : BaseAdController(
        adNetworkParams, createFeatureManager(adNetworkParams)
    ), PlayerConfigProvider {

    /**
     * This is the single loader behind getPlayerConfig, getDataLoader and the reflective WebView
     * lookup.
     */
    private val delegate = PrebidConfigLoader(adNetworkParams)

    companion object {
        // The manager is built in the companion because the superclass constructor needs it before
        // any instance member exists; it uses the params' event bus, coroutine scope, mediator SDK
        // and ad unit id, with no activity class names.
        private fun createFeatureManager(adNetworkParams: AdNetworkParams) =
            FeatureManager(
                featuresParams = AdRequestParams2(
                    eventDispatcher = adNetworkParams.eventBus,
                    coroutineScope = adNetworkParams.coroutineScope,
                    adSdk = AdSdk.PREBID,
                    activityClassNames = emptyList(),
                    adFormat = AdFormat.BANNER,
                    mediatorSdk = adNetworkParams.mediatorExtraData.mediatorSdk,
                    adUnitId = adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
    }

    init {
        // Runs the ready step at construction with the ad object and mediator data, before any
        // load callback arrives.
        onAdReady(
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
        refreshDelegate()
    }

    fun refreshDelegate() {
        delegate.refresh()
    }

    override fun onAdReady(bidData: Any?, mediatorExtraData: MediatorExtraData?) {
        // adData becomes null when there is no in-app bidding, and metaDataExtractor must be an
        // AdDataBase or the cast throws.
        adData = adNetworkParams.inAppBidding?.let {
            InAppBiddingAdapter(
                it,
                null,
                adNetworkParams.metaDataExtractor as AdDataBase,
                mediatorExtraData,
                AdContentType.NATIVE_BANNER_AD
            )
        }
    }

    fun getBidJson(data: Any): JSONObject? {
        // Gives null unless adData is an InAppBiddingAdapter whose extractor data is a JSONObject.
        return (adData as? InAppBiddingAdapter)?.getMetaDataExtractor()?.data as? JSONObject
    }

    fun attachView(adView: Any?, adContent: String?): Any? {
        // A null or non-ViewGroup view casts to null and so takes the reflective fallback.
        val banner = WebViewUtils.findWebViewIn(adView as? ViewGroup)
        if (banner != null) {
            verificationManager.onSuccess(banner)
        } else {
            WebViewLoader().invoke()
        }
        // The view is returned unchanged whichever path was taken.
        return adView
    }

    override fun onAdLoaded(ad: Any?) {
        super.onAdLoaded(ad)
        // The base class handles the load first, then the banner WebView is located for
        // verification.
        attachView(ad, null)
    }

    fun getDefaultData(data: Any?): Any? = null

    override fun getDataLoader(): NetworkConfig = delegate.getDataLoader()

    // Locates the banner WebView through the JSON config when it is not found directly in the view tree.
    private inner class WebViewLoader : () -> Unit {
        override fun invoke() {
            // Without WebView details from the loader there is no metadata to search with, so
            // nothing is reported.
            val details = getDataLoader().getWebViewDetails()
            if (details != null) {
                val adapter = this@PrebidNativeBannerAdapter
                // Searches the Prebid object for a WebView using details.jsonMD; a null result
                // skips reporting.
                ReflectionUtils.findObject(
                    AdObjectType.PREBID_GAM_BANNER_JSON_WEBVIEW,
                    WebView::class.java,
                    BiddingDataProvider.INSTANCE.getPrebidObject(adapter.adNetworkParams),
                    details.jsonMD
                )?.let {
                    bindWebView(adapter, details, it)
                }
            }
        }

        fun bindWebView(adapter: PrebidNativeBannerAdapter, details: RefGenericConfigAdNetworksDetails, view: WebView?) {
            view?.let { adapter.verificationManager.onSuccess(it) }
        }
    }
}
