/*
 * Wraps a mediated Yandex banner and exposes the metadata extractor's data. Construction reads the
 * Yandex banner config from AdapterManager and then wraps the ad from the params, and release
 * reads that config again. getAdData returns the extractor's data as is, extractData returns it
 * only when it is a JSONObject, and getAdContent always returns null.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class YandexBannerAdapter3(
    adNetworkParams: AdNetworkParams,
) :
    BaseAdController(adNetworkParams, createParams(adNetworkParams)) {

    /**
     * Stays null when AdapterManager has no Yandex banner adapter or holds one of another type,
     * since the lookup uses a safe cast.
     */
    var config: YandexBannerConfig? = null

    init {
        initConfig()
        onAdReady(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
        )
    }

    // Only wraps the ad once both the ad view and the mediator data are known
    override fun onAdReady(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If either argument is null, adData keeps whatever value it had before.
        if (adView != null && mediatorExtraData != null) {
            adData = WrappedMediatedAd(
                adView,
                null,
                AdFormat.BANNER,
                mediatorExtraData,
                adNetworkParams.metaDataExtractor as AdDataExtractor<Any>,
            )
        }
    }

    fun extractData(data: Any): JSONObject? {
        return (adNetworkParams.metaDataExtractor as? MetaDataExtractor<*>)?.getData() as? JSONObject
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        super.onAdLoaded(adNetworkView)
    }

    fun initConfig() {
        config =
            ((AdapterManager.getInstance()
                .getAdapter(AdSdk.YANDEX, AdFormat.BANNER)) as? YandexBannerConfig)
    }

    override fun release() {
        super.release()
        initConfig()
    }

    fun getAdData(view: Any?, adContent: String?): Any? {
        return (adNetworkParams.metaDataExtractor as? MetaDataExtractor<*>)?.getData()
    }

    fun getAdContent(view: Any?): Any? {
        return null
    }

    companion object {
        /**
         * Lives in the companion because it is called in the superclass constructor arguments,
         * before any instance exists; the empty list means no activity class names are given.
         */
        fun createParams(adNetworkParams: AdNetworkParams): FeatureManager {
            val adRequestParams = AdRequestParams2(
                adNetworkParams.eventBus,
                adNetworkParams.coroutineScope,
                AdSdk.YANDEX,
                emptyList<String>(),
                AdFormat.BANNER,
                adNetworkParams.mediatorExtraData.mediatorSdk,
                adNetworkParams.mediatorExtraData.adUnitId,
                null
            )
            return FeatureManager(adRequestParams)
        }
    }
}
