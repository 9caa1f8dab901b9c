/*
 * Supplies an AppLovin ad object and handler to the AdObjectHolder base, choosing the object by
 * which mediator SDK served the ad. For AdMob, GAM, AdMost and Gravite it first looks for an
 * AppLovinMediationAdapter inside the mediator's ad object by reflection, then falls back to the
 * AppLovin SDK instance. IronSource yields null, and other mediators get the raw ad object back.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.applovin.sdk.AppLovinSdk
import com.google.ads.mediation.applovin.AppLovinMediationAdapter

internal class ApplovinAdapter(private val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdNetworkHandler(): AdNetworkHandler? {
        return ApplovinRewardedHandler().createHandler(adNetworkParams)
    }

    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> createApplovinAdapter()
            AdSdk.IRONSOURCE -> createIronSourceAdapter()
            else -> adNetworkParams.adObject
        }
    }

    private fun createApplovinAdapter(): Any? {
        val mediationAdapterLib = "google.ads.mediation.applovin"
        // Both checks must pass: the adapter class name has to mention AppLovinMediationAdapter
        // and that class has to be loadable at runtime. Otherwise the SDK fallback below is tried.
        if (adNetworkParams.adapterClassName.contains("AppLovinMediationAdapter")
            && ClassUtils.isClassAvailable("com.$mediationAdapterLib.AppLovinMediationAdapter")
        ) {
            val adObject = adNetworkParams.adObject
            // Searches the mediator's ad object for an AppLovinMediationAdapter instance. The
            // result, null included, is returned directly and skips the SDK fallback.
            return ReflectionUtils.findObject(AdObjectType.UNCACHEABLE, AppLovinMediationAdapter::class.java, adObject, 7)
        }

        val sdkLib = "applovin.sdk"
        // Falls back to the AppLovin SDK instance, which needs both the SDK class and an MibeFen
        // context; otherwise null is returned.
        if (ClassUtils.isClassAvailable("com.$sdkLib.AppLovinSdk") && MibeFen.getContext() != null) {
            return AppLovinSdk.getInstance(MibeFen.getContext())
        }
        return null
    }

    private fun createIronSourceAdapter(): Any? {
        adNetworkParams.adapterClassName.contains("")
        return null
    }
}
