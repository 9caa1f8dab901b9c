package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.dalnenor.sdk.openadsdk.api.interstitial.PAGInterstitialAd

/**
 * Ad to store: PAGInterstitialAd
 */
internal class PangleInterstitialNetwork(override val adNetworkParams: AdNetworkParams) :
    AdObjectHolder() {

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // Every listed mediator finds the PAGInterstitialAd the same way, using details from
            // the Pangle adapter config.
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> createPangleInterstitial()
            AdSdk.IRONSOURCE -> findPangleCached()
            else -> adNetworkParams.adObject
        }
    }

    override fun createAdNetworkDetails(): PangleInterstitialAd {
        return PangleInterstitialAd(adNetworkParams)
    }

    private fun createPangleInterstitial(): Any? {
        // The checked class name and the imported type's package differ, so this check decides on
        // its own whether the lookup runs.
        return if (ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd")) {
            ReflectionUtils.findObject(
                PAGInterstitialAd::class.java,
                adNetworkParams.adObject,
                ((AdapterManager.getInstance()
                    .getAdapter(AdSdk.PANGLE, AdFormat.INTERSTITIAL)) as PangleInterstitialConfig).interstitialAdDetails.md
            )
        } else null
    }

    private fun findPangleCached(): Any? {
        // The cached resource is keyed by placement id. When it misses, the adapter's slot-to-ad
        // map is searched instead.
        return getAdNetworkAdapterResource()?.get(adNetworkParams.mediatorExtraData.placementId)
            ?: adNetworkParams.adObject?.let { instance ->
                ReflectionUtils.findByClassName(instance, "Pangle", 4)?.let { wrappedAdapterResult ->
                    ActivityProvider.getFieldValue(
                        wrappedAdapterResult.result,
                        "mSlotIdToInterstitialAd",
                        1,
                        Map::class.java
                    )?.let { interstitialAdMap ->
                        setAdNetworkAdapterResource(wrappedAdapterResult as? MutableMap<String, Any>)
                        // If the map has no entry for this placement, the raw ad object is used.
                        interstitialAdMap[adNetworkParams.mediatorExtraData.placementId]
                            ?: adNetworkParams.adObject
                    }
                }
            }
    }

    override fun createExtraAdObject(): Nothing? = null
}
