/*
 * Supplies the Yandex banner ad object and handler to AdObjectHolder. Under AdMob, GAM or MAX
 * mediation, it looks for a Yandex BannerAdView inside the mediator's ad object by reflection,
 * guided by the Yandex banner config. For any other mediator it returns the ad object unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.banner.BannerAdView

internal class YandexBannerAdapter(val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdNetworkHandler(): AdNetworkHandler {
        return NetworkAdapterFactory().createAdapter(adNetworkParams)
    }

    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX -> createYandexBannerView()

            else -> adNetworkParams.adObject
        }
    }

    private fun createYandexBannerView(): Any? {
        // Without the Yandex BannerAdView class at runtime, null is returned rather than the raw
        // ad object.
        if (!ClassUtils.isClassAvailable("com.yandex.mobile.ads.banner.BannerAdView")) {
            return null
        }

        val config = AdapterManager.getInstance()
            .getAdapter(AdSdk.YANDEX, AdFormat.BANNER) as YandexBannerConfig
        // Falls back to the raw ad object when no BannerAdView is found.
        return ReflectionUtils.findObject(
            AdObjectType.YANDEX_BANNER_STRUCTURE_DATA,
            BannerAdView::class.java,
            adNetworkParams.adObject,
            config.getWvConfig().md
        ) ?: adNetworkParams.adObject
    }
}
