/*
 * Adapts a Yandex banner to the shared base adapter. The superclass gets a YANDEX/BANNER
 * FeatureManager built from the mediator's params. Init loads the Yandex banner config and binds
 * the ad object at once. When the ad loads, the WebView inside the loaded view is searched for
 * with the config's settings and handed to webViewHandler.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class YandexBannerNetwork(
    adNetworkParams: AdNetworkParams,
) : BaseAdNetworkAdapter(adNetworkParams, createParams(adNetworkParams), false) {

    /**
     * Nullable because loadConfig uses as?, so a missing or differently typed adapter leaves it
     * null, and onAdLoaded then passes null settings.
     */
    private var config: YandexBannerConfig? = null

    init {
        loadConfig()
        adNetworkParams
            .let {
                bindAdWithRenderer(
                    it.adObject,
                    it.mediatorExtraData,
                    null,
                    null,
                )
            }
    }

    override fun bindAd(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // Either argument being null leaves adInstance as it was, so constructing with a null ad
        // object binds nothing.
        if (adView == null) return
        if (mediatorExtraData == null) return
        adInstance = WrappedMediatedAd(
            adView,
            null,
            AdFormat.BANNER,
            mediatorExtraData,
            adNetworkParams.metaDataExtractor as AdDataExtractor<Any>
        )
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        // Reloading the config on pause means a later onAdLoaded uses whatever config the adapter
        // manager holds at that point.
        loadConfig()
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
        ReflectionUtils.findObject(
            AdObjectType.YANDEX_BANNER_WV,
            WebView::class.java,
            adNetworkView,
            config?.getWvConfig()?.md
        )?.let { webView -> webViewHandler.onSuccess(webView) }
    }

    private fun loadConfig() {
        config =
            AdapterManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.BANNER) as? YandexBannerConfig
    }

    companion object {
        /**
         * Lives in the companion because it runs as an argument to the superclass constructor,
         * before any instance member can be used.
         */
        private fun createParams(adNetworkParams: AdNetworkParams): FeatureManager {
            return FeatureManager(
                AdRequestParams2(
                    adNetworkParams.eventBus,
                    adNetworkParams.coroutineScope,
                    AdSdk.YANDEX,
                    emptyList(),
                    AdFormat.BANNER,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
        }
    }
}
