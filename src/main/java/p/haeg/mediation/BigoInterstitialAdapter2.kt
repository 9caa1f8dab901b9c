/*
 * Adapts a Bigo interstitial ad to the BaseAdNetworkAdapter lifecycle. Construction builds a
 * FeatureManager that lists Bigo's two ad activities, loads the Bigo interstitial config, then
 * binds the ad. bindAd wraps the ad in a MediatorAdWrapper only when that config is present. The
 * config is reloaded on pauseRenderer and guides the reflective WebView lookup after load. On
 * display, the showing activity is handed to the wrapper and announced on the event bus.
 */
package p.haeg.mediation

import android.app.Activity
import android.webkit.WebView
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class BigoInterstitialAdapter2(adNetworkParams: AdNetworkParams) :
    BaseAdNetworkAdapter(adNetworkParams, buildParams(adNetworkParams), false) {

    private var config: BigoInterstitialConfig? = null

    init {
        // loadConfig runs before bindAdWithRenderer, so config is already set when binding starts.
        loadConfig()
        bindAdWithRenderer(
            adNetworkParams.adObject,
            adNetworkParams.mediatorExtraData,
            null,
            null
        )
    }

    companion object Helper {

        private fun getActivityClasses(): List<String> =
            listOf("sg.bigo.ads.api.AdActivity", "sg.bigo.ads.api.CompanionAdActivity")

        private fun buildParams(adNetworkParams: AdNetworkParams): FeatureManager =
            FeatureManager(
                AdRequestParams2(
                    adNetworkParams.eventBus,
                    adNetworkParams.coroutineScope,
                    AdSdk.BIGO_ADS,
                    getActivityClasses(),
                    AdFormat.INTERSTITIAL,
                    adNetworkParams.mediatorExtraData.mediatorSdk,
                    adNetworkParams.mediatorExtraData.adUnitId,
                    null
                )
            )
    }

    override fun bindAd(destinationAd: Any?, adDataProvider: MediatorExtraData?) {
        if (destinationAd == null) return
        if (adDataProvider == null) return
        // With no config, adInstance is left as it was.
        config?.let { bigoConfig ->
            adInstance = MediatorAdWrapper(
                destinationAd,
                featureManager?.featuresParams?.activityClassNames,
                AdFormat.INTERSTITIAL,
                adDataProvider,
                BigoInterstitialHandler(AdFormat.INTERSTITIAL, bigoConfig, AdObjectType.BIGO_INTERSTITIAL_DATA)
            )
        }
    }

    override fun pauseRenderer() {
        super.pauseRenderer()
        loadConfig()
    }

    override fun onAdLoaded(loadedAdObject: Any?) {
        super.onAdLoaded(loadedAdObject)
        // The WebView is looked up inside the loaded ad using the config's md value. When
        // findObject returns null, the handler is not called.
        ReflectionUtils.findObject(AdObjectType.BIGO_INTERSTITIAL_WV, WebView::class.java, loadedAdObject, config?.getWvConfig()?.md)?.let { view ->
            webViewHandler.onSuccess(view)
        }
    }

    private fun loadConfig() {
        // The cast to a non-null type throws if AdapterManager returns null or some other config
        // type.
        config = AdapterManager.getInstance()
            .getAdapter(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL)
                as BigoInterstitialConfig
    }

    override fun onAdDisplayed(adOpenedObject: Any?) {
        super.onAdDisplayed(adOpenedObject)
        // Falls back to the current activity when the opened object is not itself an Activity.
        val activity = if (adOpenedObject is Activity) adOpenedObject else ActivityProvider.getCurrentActivity()
        adInstance.updateActivity(activity)
        eventBus.dispatch(AdEvent.ON_AD_ACTIVITY_DISPLAYED, activity)
    }
}
