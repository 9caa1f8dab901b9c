/*
 * Picks the underlying rewarded ad object based on the mediation SDK that served it. AdMost, MAX
 * and Gravite search the raw ad for an AdMob RewardedAd, using settings from the registered AdMob
 * rewarded adapter. Meson runs the same search with a fixed argument. IronSource works through its
 * AdMob adapter's per-unit maps. Other mediators get the raw ad object back. The IronSource path
 * stores its result in adNetworkAdapterResource and checks it first on the next call.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.ironsource.mediationsdk.IronSource

class RewardedAdLookup(private val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdObject(): Any? {

        val sdk = createAdNetworkParams().mediatorExtraData.mediatorSdk

        return when (sdk) {
            AdSdk.ADMOST, AdSdk.MAX, AdSdk.GRAVITE -> {
                findAdMobRewardedAd()
            }

            AdSdk.IRONSOURCE -> findIronSourceRewardedAd()

            AdSdk.MESON -> findMesonRewardedAd()
            else -> {
                createAdNetworkParams().adObject
            }
        }
    }

    override fun createNativeAdNetworkDetails(): Nothing? = null

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdNetworkHandler(): AdHandler = AdHandler(createAdNetworkParams())

    private fun findIronSourceRewardedAd(): Any? {
        // Reuse an ad found by an earlier lookup
        if (!(adNetworkAdapterResource.isNullOrEmpty())) {
            // A cached entry for the current ad unit id skips the whole reflective walk below.
            val loaderObject = adNetworkAdapterResource?.get(createAdNetworkParams().mediatorExtraData.adUnitId)
            if (loaderObject != null) {
                return loaderObject
            }
        }

        val adObject = createAdNetworkParams().adObject ?: return null

        // The walk starts from the IronSource mediation adapter held by its config singleton; the
        // ad object is used only as the fallback result.
        val mediation = IronSourceMediationConfig.getInstance().getAdapter() ?: return null

        val adMobAdapter =
            ReflectionUtils.findObjectByName(AdObjectType.UNCACHEABLE, mediation, "AdMob", 4) ?: return null

        val unitAdapters =
            ActivityProvider.getFieldValue(adMobAdapter, "mAdUnitAdapters", Map::class.java)
                ?: return null
        // The adapter map is keyed by IronSource ad unit type, and only the rewarded video entry
        // is used.
        val adMobConfigProvider = unitAdapters[IronSource.AD_UNIT.REWARDED_VIDEO]

        // A missing rewarded entry or a missing unit-to-ad map ends the lookup with null.
        val loadedAds =
            ActivityProvider.getFieldValueAtDepth(
                adMobConfigProvider ?: return null,
                "mAdUnitIdToAd",
                2,
                Map::class.java
            )
                ?: return null

        // The safe cast leaves the cache null when the adapter object is not itself a Map.
        adNetworkAdapterResource = adMobAdapter as? Map<String, Any>

        // Falls back to the raw ad object when no loaded ad is stored under the unit id.
        return loadedAds[createAdNetworkParams().mediatorExtraData.adUnitId] ?: adObject
    }

    private fun findMesonRewardedAd(): Any? {
        // Without the AdMob rewarded class on the classpath, the Meson lookup returns null before
        // the class literal below is touched.
        if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            return null
        }
        return ReflectionUtils.findObject(
            AdObjectType.UNCACHEABLE,
            com.google.android.gms.ads.rewarded.RewardedAd::class.java,
            createAdNetworkParams().adObject,
            3
        )
    }

    private fun findAdMobRewardedAd(): Any? {
        return if (ClassUtils.isClassAvailable("com.google.android.gms.ads.rewarded.RewardedAd")) {
            // The registered AdMob rewarded adapter must be an AdMobRewardedAdapter; when it has
            // no rewardedObjectDetails, null is passed as the search setting.
            val adapterAbstraction =
                AdapterManager.getInstance().getAdapter(AdSdk.ADMOB, AdFormat.REWARDED)
                        as AdMobRewardedAdapter
            ReflectionUtils.findObject(
                AdObjectType.ADMOB_REWARDED_OBJECT,
                com.google.android.gms.ads.rewarded.RewardedAd::class.java,
                createAdNetworkParams().adObject,
                adapterAbstraction.rewardedObjectDetails()?.md
            )
        } else {
            null
        }
    }
}
