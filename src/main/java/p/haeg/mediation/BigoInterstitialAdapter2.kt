package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

internal class BigoInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    BaseAdNetworkAdapter(adNetworkParams, buildParams(adNetworkParams), false) {

    private var config: BigoInterstitialConfig? = null

    /**
     * Runs before loadAd so that bindAd, which does nothing while config is null, has the
     * interstitial config available.
     */
    init {
        loadConfig()
        loadAd(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    companion object Helper {

        /**
         * These activity names are given both to the request params and to
         * handleActivityAdDisplayed in onShow.
         */
        private fun getActivityClasses(): List<String> =
            listOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")

        private fun buildParams(adNetworkParams: AdNetworkParams): FeatureManager =
            FeatureManager(
                AdRequestParams(
                    adNetworkParams.eventNotifier,
                    adNetworkParams.coroutineScope,
                    AdSdk.BIGO_ADS,
                    getActivityClasses(),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.mediatorId,
                    null
                )
            )
    }

    override fun bindAd(destinationAd: Any?, adDataProvider: MediatorExtraData?) {
        if (destinationAd == null) return
        if (adDataProvider == null) return
        // With no config, adInstance is left unassigned and the ad is not wrapped.
        config?.let { bigoConfig ->
            adInstance = MediatorAdWrapper(
                destinationAdObject = destinationAd,
                featureConfig = getFeatureConfig()?.featuresParams?.activityClasses,
                format = AdFormat.INTERSTITIAL,
                adDataProvider = adDataProvider,
                adObjectHandler = BigoInterstitialHandler(AdFormat.INTERSTITIAL, bigoConfig, AdFieldKey.BIGO_INTERSTITIAL_DATA)
            )
        }
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        // Re-reads the config from AdapterManager after pausing, so a changed interstitial config
        // is used for the next ad.
        loadConfig()
    }

    override fun onAdLoaded(loadedAdObject: Any?) {
        super.onAdLoaded(loadedAdObject)
        // The lookup is passed the current config's WebView md; when config or its WebView config
        // is null, null is passed instead.
        ReflectionUtils.findField(AdFieldKey.BIGO_INTERSTITIAL_WV, WebView::class.java, loadedAdObject, config?.getWvConfig()?.md) { view ->
            adBlockChecker.onWebViewFound(view as WebView?)
        }
    }

    private fun loadConfig() {
        config = AdapterManager.getInstance()
            .getAdapter(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL)
                as BigoInterstitialConfig
    }

    override fun onShow(adOpenedObject: Any?) {
        super.onShow(adOpenedObject)
        handleActivityAdDisplayed(getActivityClasses())
        // Uses the opened object when it is an Activity, otherwise the activity ActivityProvider
        // reports as current.
        val activity = if (adOpenedObject is Activity) adOpenedObject else ActivityProvider.getCurrentActivity()
        adInstance.attachActivity(activity)
        adEvents().notifyCallbacks(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }
}
