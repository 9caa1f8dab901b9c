/*
 * Supplies the pieces for a MyTarget rewarded ad: the params as given, a MyTargetRewardedAdapter2
 * handler, no native details, and an ad object. For ADMOB, GAM and MAX, a BaseAd is found inside
 * the mediator's ad object by reflection, guided by the rewarded config's md. For other mediators,
 * the incoming ad object is passed through.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetRewardedAdapter constructor(
    val adNetworkParams: AdNetworkParams
) : AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // Only these three mediators trigger the reflective lookup.
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> createMyTargetRewardedObject()
            else -> adNetworkParams.adObject
        }
    }

    override fun createAdNetworkHandler(): MyTargetRewardedAdapter2 {
        return MyTargetRewardedAdapter2(
            adNetworkParams
        )
    }

    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }

    private fun createMyTargetRewardedObject(): Any? {
        // Returns null without touching the config when the BaseAd class is not available.
        if(!ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            return null
        }

        val adapter = AdapterManager.getInstance()
            .getAdapter(AdSdk.MYTARGET, AdFormat.REWARDED) as MyTargetConfig
        return ReflectionUtils.findObject(
            AdObjectType.MYTARGET_REWARDED_OBJECT,
            BaseAd::class.java,
            adNetworkParams.adObject,
            adapter.getRewardedDetails().md,
        )
    }


}
