/*
 * Locates the Mintegral rewarded-ad object to inspect, picking the lookup by mediator. AdMob and
 * Google Ad Manager use one reflection search, MAX, AdMost and Gravite use another, and Meson uses
 * a third, each inside the mediator's ad object; any other mediator's object is used directly.
 * Every lookup first checks that its target class is loaded and returns null if not. Event
 * handling goes to a MintegralRewardedController built from the same params.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.ads.mediation.mintegral.mediation.MintegralRewardedAd
import com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter
import com.mbridge.msdk.out.MBBidRewardVideoHandler

class MintegralRewardedAdapter(val adNetworkParams: AdNetworkParams) :
    AdObjectHolder() {

    override fun createAdNetworkParams() = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM -> getAdmobRewardedObject()
            AdSdk.MAX,
            AdSdk.ADMOST,
            AdSdk.GRAVITE -> getMaxRewardedObject()
            AdSdk.MESON -> getMesonRewardedObject()
            else -> adNetworkParams.adObject
        }
    }

    override fun createNativeAdNetworkDetails(): AdComponents? {
        return null
    }

    override fun createAdNetworkHandler(): MintegralRewardedController {
        return MintegralRewardedController(adNetworkParams)
    }

    /**
     * Tries the Mintegral custom AdMob adapter class first and falls back to the Google mediation
     * adapter's MintegralRewardedAd. Both searches use the same object type and the fixed value 9.
     * The result is null when neither class is loaded.
     */
    private fun getAdmobRewardedObject(): Any? {
        return when {
            ClassUtils.isClassAvailable("com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter") -> {
                ReflectionUtils.findObject(
                    AdObjectType.MINTEGRAL_ADMOB_REWARDED_OBJECT,
                    AdmobNewRewardVideoAdapter::class.java,
                    adNetworkParams.adObject,
                    9
                )
            }

            ClassUtils.isClassAvailable("com.google.ads.mediation.mintegral.mediation.MintegralRewardedAd") -> {
                ReflectionUtils.findObject(
                    AdObjectType.MINTEGRAL_ADMOB_REWARDED_OBJECT,
                    MintegralRewardedAd::class.java,
                    adNetworkParams.adObject,
                    9
                )
            }

            else -> null
        }
    }

    private fun getMaxRewardedObject(): Any? {
        val clazz = "com.mbridge.msdk.out.MBBidRewardVideoHandler"
        if (!ClassUtils.isClassAvailable(clazz)) {
            return null
        }
        // Unlike the AdMob path, the last findObject argument comes from the registered Mintegral
        // rewarded adapter. The unchecked cast throws if that adapter is not a
        // MintegralRewardedAdapter2.
        val config = AdapterManager.getInstance().getAdapter(
            AdSdk.MINTEGRAL,
            AdFormat.REWARDED
        ) as MintegralRewardedAdapter2
        val md = config.adNetworkDetails.md
        return ReflectionUtils.findObject(
            AdObjectType.MINTEGRAL_MAX_REWARDED_OBJECT,
            MBBidRewardVideoHandler::class.java,
            adNetworkParams.adObject,
            md
        )
    }

    /**
     * Searches for the same handler class as the MAX path, but with a fixed value of 3 and the
     * UNCACHEABLE type instead of a configured value.
     */
    private fun getMesonRewardedObject(): Any? {
        return if (ClassUtils.isClassAvailable("com.mbridge.msdk.out.MBBidRewardVideoHandler")) {
            ReflectionUtils.findObject(
                AdObjectType.UNCACHEABLE,
                MBBidRewardVideoHandler::class.java,
                adNetworkParams.adObject,
                3
            )
        } else {
            null
        }
    }
}
