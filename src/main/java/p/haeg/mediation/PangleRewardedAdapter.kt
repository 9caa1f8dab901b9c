/*
 * Supplies what an AdObjectHolder needs for a Pangle rewarded ad: the given params, a
 * PangleRewardedAdapter3 handler, no native details, and the ad object itself. When ADMOB, GAM,
 * MAX, ADMOST or GRAVITE mediates, the Pangle ad sits inside the mediator's object and is pulled
 * out by reflection. For any other mediator the object is used as is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.dalnenor.sdk.openadsdk.api.reward.PAGRewardedAd

class PangleRewardedAdapter(val adNetworkParams: AdNetworkParams) :
    AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                getPangleRewardedAd()
            }

            else -> {
                adNetworkParams.adObject
            }
        }
    }

    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }

    override fun createAdNetworkHandler(): PangleRewardedAdapter3 =
        PangleRewardedAdapter3(adNetworkParams)

    private fun getPangleRewardedAd(): Any? {
        // Returns null when PAGRewardedAd is not on the classpath, before that class is referenced
        // below.
        if (!ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.api.reward.PAGRewardedAd"))
            return null
        val pangleConfig =
            AdapterManager.getInstance().getAdapter(AdSdk.PANGLE, AdFormat.REWARDED) as PangleRewardedAdapter2
        val classType: AdObjectType
        val adapterVersion: Int
        // MAX gets its own object type and descriptor version. ADMOB, GAM, ADMOST and GRAVITE all
        // use the Google object descriptor.
        if (adNetworkParams.mediatorExtraData.mediatorSdk == AdSdk.MAX) {
            classType = AdObjectType.PANGLE_MAX_OBJECT
            adapterVersion = pangleConfig.maxObject.md
        } else {
            classType = AdObjectType.PANGLE_GOOGLE_OBJECT
            adapterVersion = pangleConfig.googleObject.md
        }
        return ReflectionUtils.findObject(
            classType,
            PAGRewardedAd::class.java,
            adNetworkParams.adObject,
            adapterVersion
        )
    }
}
