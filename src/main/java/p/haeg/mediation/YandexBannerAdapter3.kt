package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

internal class YandexBannerAdapter3(
    adNetworkParams: AdNetworkParams,
) :
    BaseAdapter(adNetworkParams, createParams(adNetworkParams)) {

    var config: YandexBannerConfig? = null

    init {
        // Config is loaded before setupAd so that setup already sees the current Yandex banner
        // config.
        initConfig()
        setupAd(
            adObject = adNetworkParams.adObject,
            adData = adNetworkParams.mediatorExtraData,
            adListener = null,
        )
    }

    // Only wraps the ad once both the ad view and the mediator data are known
    override fun createMetaData(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // If either value is null, wrappedAd stays as it was, so extractData keeps reading the
        // previous wrapper or gets null.
        if (adView != null && mediatorExtraData != null) {
            wrappedAd = WrappedMediatedAd(
                adInstance = adView,
                adDataCache = null,
                adFormat = AdFormat.BANNER,
                adDataExtractor = mediatorExtraData,
                adDataExtractor2 = getAdNetworkData().getExtractor() as AdMetaDataExtractor<Any>,
            )
        }
    }

    override fun extractData(data: Any): JSONObject? {
        // Gives null when there is no wrapper yet or the extracted data is not a JSONObject.
        return wrappedAd?.getDataExtractor()?.getData() as? JSONObject
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        // The flag is set before super runs, so logic triggered from super.onAdLoaded already sees
        // the ad as loaded.
        adLoaded = true
        super.onAdLoaded(adNetworkView)
    }

    fun initConfig() {
        config =
            ((AdapterManager.getInstance()
                .getAdapter(AdSdk.YANDEX, AdFormat.BANNER)) as? YandexBannerConfig)
    }

    override fun refresh() {
        super.refresh()
        // The config is fetched again after the refresh, so a config replaced in AdapterManager is
        // picked up.
        initConfig()
    }

    override fun getAdData(view: Any?, adContent: String?): Any? {
        return getAdNetworkData().getExtractor()?.getData()
    }

    override fun getAdContent(view: Any?): Any? {
        return null
    }

    companion object {
        /**
         * Lives in the companion because it runs as a superclass constructor argument, before any
         * instance exists. The empty list means no ad activity class names are tracked.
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
