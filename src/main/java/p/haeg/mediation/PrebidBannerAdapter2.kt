/*
 * Binds a Prebid banner ad and, once the ad loads, looks up its MRAID WebView by reflection and
 * passes it to the WebView handler. The superclass gets a FeatureManager with an empty activity
 * list and no media player. Init fetches the configuration from AdapterManager, and pauseRenderer
 * fetches it again. onAdLoaded searches only while that configuration provides network details.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class PrebidBannerAdapter2(adNetworkParams: AdNetworkParams) :
    BaseAdNetworkAdapter(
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
        ),
        false
    ) {

    private var config: PrebidBannerAdapter6? = null

    init {
        loadConfig()
        // Binds the ad object and mediator data using a new DataEnricherWrapper.
        bindAdWithRenderer(adNetworkParams.adObject, adNetworkParams.mediatorExtraData, null, DataEnricherWrapper())
    }

    private fun loadConfig() {
        config = AdapterManager.getInstance().getAdapter(
            AdSdk.PREBID,
            AdFormat.BANNER
        ) as PrebidBannerAdapter6
    }

    override fun pauseRenderer() {
        // Only reloads the configuration; no renderer state is changed here.
        loadConfig()
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // The metaDataExtractor from the params is cast to AdDataBase here, so it must be of that
        // type.
        adInstance = InAppBiddingAdapter(
            adView,
            null,
            adNetworkParams.metaDataExtractor as AdDataBase,
            mediatorExtraData
        )
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        // details.md drives the reflection search inside the loaded view; if the details or the
        // WebView are missing, nothing is reported.
        config?.networkDetails()?.let { details ->
            ReflectionUtils.findObject(
                AdObjectType.PREBID_BANNER_MRAID_WEBVIEW,
                WebView::class.java,
                adNetworkView,
                details.md
            )?.let {
                    webViewHandler.onSuccess(it)
                }
        }
    }
}
