/*
 * Picks the AppLovin interstitial object for an ad, based on which mediation SDK served it, as
 * given in the shared AdNetworkParams. AdMob, AdMost and Gravite go through the Google AppLovin
 * adapter or the AppLovin SDK singleton. IronSource is searched by reflection for a listener.
 * Every other mediator gets the raw ad object back. The IronSource path caches its listener in
 * adNetworkAdapterResource under the ad unit id, so a later call for the same unit returns before
 * any reflection.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import com.applovin.sdk.AppLovinSdk

class AppLovinInterstitialLookup(private val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdObject(): Any? {

        val sdk = createAdNetworkParams().mediatorExtraData.mediatorSdk

        return when (sdk) {
            AdSdk.ADMOB, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                findApplovinMediationAd()
            }

            AdSdk.IRONSOURCE -> findApplovinAd()
            else -> {
                createAdNetworkParams().adObject
            }
        }
    }

    override fun createNativeAdNetworkDetails(): Nothing? = null

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdNetworkHandler(): AdNetworkHandler? =
        AppLovinInterstitialFactory().createInterstitialAdapter(createAdNetworkParams())

    private fun findApplovinMediationAd(): Any? {
        // An adapter class name containing AppLovinMediationAdapter means the ad came through the
        // Google adapter; any other name returns the AppLovin SDK instance itself.
        return if (createAdNetworkParams().adapterClassName.contains("AppLovinMediationAdapter")) {
            // The class check keeps the adapter class literal below from being touched when the
            // Google adapter is not on the classpath.
            if (ClassUtils.isClassAvailable("com.google.ads.mediation.applovin.AppLovinMediationAdapter")) {
                ReflectionUtils.findObject(
                    AdObjectType.APPLOVIN_INTERSTITIAL_OBJECT_FROM_GOOGLE_MEDIATION,
                    com.google.ads.mediation.applovin.AppLovinMediationAdapter::class.java,
                    createAdNetworkParams().adObject,
                    7
                )
            } else {
                null
            }
        } else {
            if (ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")) {
                // Without a context no SDK instance can be fetched, so the lookup yields null.
                val context = MibeFen.getContext() ?: return null
                val sdk: AppLovinSdk =
                    AppLovinSdk.getInstance(context)
                sdk
            } else {
                null
            }
        }
    }

    private fun findApplovinAd(): Any? {
        // Reuse a listener found by an earlier lookup
        if (!(adNetworkAdapterResource.isNullOrEmpty())) {
            adNetworkAdapterResource?.let {
                if (it.isNotEmpty()) {
                    val loaderObject = it[createAdNetworkParams().mediatorExtraData.adUnitId]
                    if (loaderObject != null) {
                        return loaderObject
                    }
                }
            }
        }

        val adObject = createAdNetworkParams().adObject ?: return null

        // Reflection finds an object matching "AppLovin" inside the ad object, then reads its
        // zone-to-listener map from that object.
        val mediation =
            (ReflectionUtils.findObjectByName(AdObjectType.UNCACHEABLE, adObject, "AppLovin", 4)) ?: return null

        val zoneIdToAppLovinInterstitialListener =
            ActivityProvider.getFieldValue(
                mediation,
                "mZoneIdToAppLovinInterstitialListener",
                Map::class.java
            )
                ?: return null
        // Only the first listener in the map is taken, whatever its zone; an empty map gives back
        // the raw ad object.
        val zoneIdToAppLovinInterstitialListenerValue =
            zoneIdToAppLovinInterstitialListener.values.firstOrNull()
                ?: return createAdNetworkParams().adObject


        val zoneId = createAdNetworkParams().mediatorExtraData.adUnitId
        if (zoneId != null) {
            // Replaces any earlier cache with a single entry, so only the latest unit stays
            // cached.
            adNetworkAdapterResource = mutableMapOf(zoneId to zoneIdToAppLovinInterstitialListenerValue)
            return zoneIdToAppLovinInterstitialListenerValue
        }

        // With no ad unit id nothing is cached, and the raw ad object is returned in place of the
        // listener.
        return createAdNetworkParams().adObject
    }
}
