/*
 * Supplies AdObjectHolder with the parts for a Yandex interstitial: the params, a
 * YandexInterstitialHandler, and no native details. When one of the listed mediators is in use,
 * the Yandex InterstitialAd is looked up by reflection inside the mediator's ad object; otherwise
 * the ad object is used as given.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.interstitial.InterstitialAd

class YandexInterstitialAd(val adNetworkParams: AdNetworkParams) :
    AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // For these five mediators the ad object is searched; for any other SDK it is returned
            // unchanged.
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> getYandexInterstitial()
            else -> adNetworkParams.adObject
        }
    }

    override fun createAdNetworkHandler(): YandexInterstitialHandler {
        return YandexInterstitialHandler(adNetworkParams)
    }

    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }

    private fun getYandexInterstitial(): Any? {
        val yandexInterstitialClassName = "com.yandex.mobile.ads.interstitial.InterstitialAd"
        // Checked before InterstitialAd::class.java is referenced below, and returns null when the
        // class is absent.
        if (!ClassUtils.isClassAvailable(yandexInterstitialClassName)) {
            return null
        }

        val adapterConfig =
            AdapterManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.INTERSTITIAL) as AdNetworkConfig2

        val sdkObjectType = AdObjectType.YANDEX_INTERSTITIAL_OBJECT
        val adSdkObject = adNetworkParams.adObject

        // The detection method comes from the registered Yandex interstitial adapter config and
        // steers how findObject searches.
        val detectionMethod = adapterConfig.getDetails().md

        // If no InterstitialAd is found, this falls back to the original ad object.
        return ReflectionUtils.findObject(
            sdkObjectType,
            InterstitialAd::class.java,
            adSdkObject,
            detectionMethod
        ) as InterstitialAd? ?: adNetworkParams.adObject
    }
}
