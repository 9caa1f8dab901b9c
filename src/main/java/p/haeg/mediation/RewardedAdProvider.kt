/*
 * Builds the pieces a rewarded ad needs: the ad object, its network params and a BigoRewardedAd
 * handler wrapping those same params. The ad object depends on the mediator SDK. For the five
 * listed mediators, the RewardVideoAd is located by reflection inside the mediator's ad object.
 * Any other mediator's ad object is used as it is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.RewardVideoAd

internal class RewardedAdProvider(private val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.ADMOST, AdSdk.GAM, AdSdk.GRAVITE -> createBigoRewardedObject()

            else -> adNetworkParams.adObject
        }
    }

    override fun createAdNetworkParams(): AdNetworkParams {
        return adNetworkParams
    }

    override fun createAdNetworkHandler(): BigoRewardedAd {
        return BigoRewardedAd(createAdNetworkParams())
    }

    /**
     * The declared Nothing? type allows only null, so this holder never supplies native ad
     * details.
     */
    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }

    private fun createBigoRewardedObject(): Any? {
        // The reflective search needs the RewardVideoAd class at runtime. When it is absent, the
        // error is logged and no ad object is produced.
        if (!ClassUtils.isClassAvailable("sg.bigo.ads.api.RewardVideoAd")) {
            Logger.logError("Bigo class [sg.bigo.ads.api.RewardVideoAd] does not exists, please check!")
            return null
        }
        val adapter = AdapterManager.getInstance().getAdapter(AdSdk.BIGO_ADS, AdFormat.REWARDED)
        // The cast throws if the adapter registered for this SDK and format is not a
        // BigoRewardedConfig.
        val adapterConfig = adapter as BigoRewardedConfig
        return ReflectionUtils.findObject(
            AdObjectType.BIGO_REWARDED_OBJECT,
            RewardVideoAd::class.java,
            createAdNetworkParams().adObject,
            adapterConfig.adConfig().md
        )
    }
}
