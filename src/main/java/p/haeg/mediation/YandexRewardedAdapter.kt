/*
 * Supplies the parameters, the handler and the ad object for a Yandex rewarded ad. For the listed
 * mediators, the Yandex RewardedAd is searched for inside the mediator's object. For any other
 * mediator, the given object is used as it is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.yandex.mobile.ads.rewarded.RewardedAd

internal class YandexRewardedAdapter(val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    /**
     * No native ad details are provided for this format.
     */
    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }

    override fun createAdNetworkHandler(): AdNetworkHandler {
        return YandexHandlerFactory().createHandler(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // For these mediators, the Yandex ad is looked up inside the given object instead of
            // being used directly.
            AdSdk.ADMOB,
            AdSdk.GAM,
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE,
            -> loadYandexAd()
            else -> adNetworkParams.adObject
        }
    }

    private fun loadYandexAd(): Any? {
        // If the Yandex SDK class cannot be found, the ad object is null.
        if (ClassUtils.isClassAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")) {
            val adapter = AdapterManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.REWARDED) as AdConfig
            // The search uses md from the Yandex rewarded configuration; if nothing is found, the
            // mediator's own object is returned instead.
            val adObject = ReflectionUtils.findObject(
                AdObjectType.YANDEX_REWARDED_OBJECT,
                RewardedAd::class.java,
                adNetworkParams.adObject,
                adapter.configDetails().md
            ) as RewardedAd?
            return adObject ?: adNetworkParams.adObject
        }
        return null
    }
}
