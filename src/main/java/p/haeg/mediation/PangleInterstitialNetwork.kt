/*
 * Finds the PAGInterstitialAd behind a mediated interstitial. ADMOB, GAM, MAX, ADMOST and GRAVITE
 * search the given ad object using the Pangle interstitial config's md. IRONSOURCE reads a slot-id
 * map out of the mediator's adapter, stores the whole map as the holder's adapter resource, and
 * looks the ad up by ad unit id. Other mediators keep the ad object.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAd

/**
 * Ad to store: PAGInterstitialAd
 */
internal class PangleInterstitialNetwork(val adNetworkParams: AdNetworkParams) :
    AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> createPangleInterstitial()
            AdSdk.IRONSOURCE -> findPangleCached()
            else -> adNetworkParams.adObject
        }
    }

    override fun createAdNetworkHandler(): PangleInterstitialAd {
        return PangleInterstitialAd(adNetworkParams)
    }

    private fun createPangleInterstitial(): Any? {
        return if (ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAd")) {
            ReflectionUtils.findObject(
                AdObjectType.UNCACHEABLE,
                PAGInterstitialAd::class.java,
                adNetworkParams.adObject,
                ((AdapterManager.getInstance()
                    .getAdapter(AdSdk.PANGLE, AdFormat.INTERSTITIAL)) as PangleInterstitialConfig).interstitialAdDetails.md
            )
        } else null
    }

    private fun findPangleCached(): Any? {
        // Example: with a stored map {"s1"→adA} and ad unit id "s1", adA returns without
        // reflection. For unit "s2", the map is read again by name and stored again, and on a
        // second miss the ad object is returned. A null ad object or an unreadable field yields
        // null.
        return getAdNetworkAdapterResource()?.get(adNetworkParams.mediatorExtraData.adUnitId)
            ?: adNetworkParams.adObject?.let { instance ->
                (ReflectionUtils.findObjectByName(AdObjectType.UNCACHEABLE, instance, "mSlotIdToInterstitialAd", 4) as? Map<*, *>)
                    ?.let { interstitialAdMap ->
                        setAdNetworkAdapterResource(interstitialAdMap)
                        interstitialAdMap[adNetworkParams.mediatorExtraData.adUnitId]
                            ?: adNetworkParams.adObject
                    }
            }
    }

    override fun createNativeAdNetworkDetails(): Nothing? = null
}
