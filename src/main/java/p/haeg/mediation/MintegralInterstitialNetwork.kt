/*
 * Finds the Mintegral interstitial object behind a mediated ad, with one lookup per mediator
 * family. MAX, ADMOST and GRAVITE search for the interstitial video handler using config settings,
 * MESON searches for the bid handler, and ADMOB and GAM try two adapter classes in turn.
 * IRONSOURCE digs through the adapter's placement maps and caches its find in the holder's adapter
 * resource under the instance id, so a later call for the same instance skips reflection. Any
 * other mediator returns the raw ad object.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.ads.mediation.mintegral.mediation.MintegralInterstitialAd
import com.ironsource.adapters.mintegral.MintegralAdapter
import com.ironsource.mediationsdk.AbstractAdapter
import com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler

internal class MintegralInterstitialNetwork(val adNetworkParams: AdNetworkParams) :
    AdObjectHolder() {

    override fun createAdNetworkParams() = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> createMintegralInterstitial()
            AdSdk.MESON -> createMintegralBid()
            AdSdk.ADMOB, AdSdk.GAM -> createMintegralAdmob()
            AdSdk.IRONSOURCE -> resolveIronSourceAd()
            else -> adNetworkParams.adObject
        }
    }

    override fun createAdNetworkHandler(): MintegralInterstitialAdapter2 {
        return MintegralInterstitialAdapter2(adNetworkParams)
    }

    /**
     * The order matters here. A cached entry for this instance id wins. Otherwise the Mintegral
     * adapter is found inside the wrapper, its interstitial placement map is read, and its first
     * value is cached and returned. An empty or unreadable interstitial map falls back to the
     * rewarded listener map. A null ad object or an adapter that is not found gives null, not the
     * ad object.
     */
    private fun resolveIronSourceAd(): Any? {
        return when {
            getAdNetworkAdapterResource()?.get(adNetworkParams.mediatorExtraData.instanceId) != null -> getAdNetworkAdapterResource()?.get(
                adNetworkParams.mediatorExtraData.instanceId
            )
            ClassUtils.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler") ->
                adNetworkParams.adObject?.let { interstitialWrapper ->
                    ReflectionUtils.findObject(
                        AdObjectType.UNCACHEABLE, MintegralAdapter::class.java,
                        interstitialWrapper,
                        4
                    )?.let { mintegralInstance ->
                        ActivityProvider.getFieldValueAtDepth(
                            mintegralInstance,
                            "mInterstitialPlacementIdToHandler",
                            4,
                            Map::class.java
                        )?.let { lastPlacementHandlers ->
                            lastPlacementHandlers.takeIf { it.isNotEmpty() }?.let { cacheFirstValue(it) }
                                ?: extractRewardedListeners(mintegralInstance)
                        } ?: extractRewardedListeners(mintegralInstance)
                    }
                }
            else -> adNetworkParams.adObject
        }
    }

    /**
     * Reads the rewarded placement-to-listener map from the adapter with 0 in place of the 4 used
     * for the interstitial map, and caches its first value the same way. Returns null when the
     * field cannot be read.
     */
    private fun extractRewardedListeners(reflectionResult: AbstractAdapter): Any? {
        return ActivityProvider.getFieldValueAtDepth(
            reflectionResult,
            "mRewardedVideoPlacementIdToSmashListener",
            0,
            Map::class.java
        )?.let {
            cacheFirstValue(it)
        }
    }

    // Caches the first value under the placement id; falls back to the ad object
    private fun cacheFirstValue(dataMap: Map<*, *>): Any? {
        // Only the first value in the map's iteration order is kept. For example, with {a→h1,
        // b→h2} and instance id "x", the resource is set to the one-entry map {x→h1} and h1 is
        // returned. A null first value or a null instance id skips caching and yields the ad
        // object.
        return dataMap.values.firstOrNull()?.let { firstValue ->
            adNetworkParams.mediatorExtraData.instanceId?.let { placementId ->
                setAdNetworkAdapterResource(mutableMapOf(placementId to firstValue))
                firstValue
            }
        } ?: adNetworkParams.adObject
    }

    private fun createMintegralInterstitial(): Any? {
        return when {
            // Search settings come from the Mintegral interstitial adapter config's
            // interstitialVideoDetails. Null is returned when the handler class is missing.
            ClassUtils.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler") -> ReflectionUtils.findObject(
                AdObjectType.MINTEGRAL_INTERSTITIAL_VIDEO_HANDLER,
                MBInterstitialVideoHandler::class.java,
                adNetworkParams.adObject,
                (AdapterManager.getInstance()
                    .getAdapter(AdSdk.MINTEGRAL, AdFormat.INTERSTITIAL) as MintegralAdConfig).interstitialVideoDetails.md
            )

            else -> null
        }
    }

    /**
     * The MESON path uses an uncacheable object type and a fixed 3 instead of config-supplied
     * settings.
     */
    private fun createMintegralBid(): Any? {
        return if (ClassUtils.isClassAvailable("com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler")) {
            ReflectionUtils.findObject(
                AdObjectType.UNCACHEABLE,
                MBBidInterstitialVideoHandler::class.java,
                adNetworkParams.adObject,
                3
            )
        } else null
    }

    private fun createMintegralAdmob(): Any? {
        return when {
            // Tries the custom Mintegral adapter class first with 6, then the Google mediation
            // adapter class with 9. Both are recorded under the same object type, and null means
            // neither class is on the classpath.
            ClassUtils.isClassAvailable("com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative") -> ReflectionUtils.findObject(
                AdObjectType.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                MBridgeCustomAdapterInterstitialVideoNative::class.java,
                adNetworkParams.adObject,
                6
            )

            ClassUtils.isClassAvailable("com.google.ads.mediation.mintegral.mediation.MintegralInterstitialAd") -> ReflectionUtils.findObject(
                AdObjectType.MINTEGRAL_ADMOB_INTERSTITIAL_OBJECT,
                MintegralInterstitialAd::class.java,
                adNetworkParams.adObject,
                9
            )

            else -> null
        }
    }

    override fun createNativeAdNetworkDetails(): AdComponents? = null
}
