/*
 * Resolves the object to hold for a rewarded ad mediated through Google ads. createAdObject
 * branches on the mediator SDK: a MAX request searches the given ad object using the GAM rewarded
 * adapter config's md, a MESON request searches with an uncacheable type and a fixed 3, and any
 * other mediator keeps the ad object unchanged. The handler and params come straight from the
 * constructor argument.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Ad to store: RewardedAd
 */
internal class GamRewardedNetwork(private val adNetworkParams: AdNetworkParams) :
    AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> createGamRewarded()
            AdSdk.MESON -> createMesonRewarded()
            else -> adNetworkParams.adObject
        }
    }

    override fun createAdNetworkHandler(): AdHandler {
        return AdHandler(adNetworkParams)
    }

    private fun createGamRewarded(): Any? {
        // The classpath check comes first because referencing RewardedAd::class.java without that
        // class loaded would fail at runtime, so a host app lacking it gets null instead.
        return if (ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            ReflectionUtils.findObject(
                AdObjectType.GAM_REWARDED_OBJECT,
                RewardedAd::class.java,
                adNetworkParams.adObject,
                (AdapterManager.getInstance().getAdapter(AdSdk.GAM, AdFormat.REWARDED) as GamRewardedConfig).rewardedAdDetails?.md
            )
        } else null
    }

    private fun createMesonRewarded(): Any? {
        return if (ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, RewardedAd::class.java, adNetworkParams.adObject, 3)
        } else null
    }

    override fun createNativeAdNetworkDetails(): Nothing? = null
}
