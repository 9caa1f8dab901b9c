/*
 * Picks the myTarget interstitial object for an ad served through AdMob, MAX, GAM, AdMost or
 * Gravite by searching the raw ad object by reflection for a myTarget BaseAd. Any other mediator
 * gets the raw ad object back unchanged.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class MyTargetInterstitialLookup(private val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdObject(): Any? {

        val sdk = createAdNetworkParams().mediatorExtraData.mediatorSdk

        return when (sdk) {
            AdSdk.ADMOB, AdSdk.MAX, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                findMyTargetAd()
            }

            else -> {
                createAdNetworkParams().adObject
            }
        }
    }

    override fun createNativeAdNetworkDetails(): Nothing? = null

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdNetworkHandler(): AdNetworkHandler =
        MyTargetInterstitialFactory().createInterstitialAdapter(createAdNetworkParams())

    private fun findMyTargetAd(): Any? {
        // The class check keeps the BaseAd class literal from being touched when myTarget is not
        // on the classpath.
        return if (ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            // The search setting comes from the adapter registered for myTarget interstitials,
            // which must be a MyTargetInterstitialConfig or the cast throws.
            ReflectionUtils.findObject(
                AdObjectType.MYTARGET_INTERSTITIAL_OBJECT,
                com.my.target.common.BaseAd::class.java,
                createAdNetworkParams().adObject,
                (AdapterManager.getInstance()
                    .getAdapter(
                        AdSdk.MYTARGET,
                        AdFormat.INTERSTITIAL
                    ) as MyTargetInterstitialConfig).interstitialObjectDetails().md
            )
        } else {
            null
        }
    }
}
