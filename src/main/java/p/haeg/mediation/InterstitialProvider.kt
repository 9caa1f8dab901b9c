/*
 * Supplies an interstitial ad object and a FacebookInterstitialAdapter handler from ad network
 * params. Under MAX, ADMOST or GRAVITE mediation it finds a Facebook InterstitialAd inside the
 * mediator's ad object by reflection. Any other mediator's adObject is returned as is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.facebook.ads.InterstitialAd

class InterstitialProvider(val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdNetworkParams() = adNetworkParams

    override fun createNativeAdNetworkDetails(): AdComponents? = null

    override fun createAdObject() = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.MAX,
        AdSdk.ADMOST ,
        AdSdk.GRAVITE -> createFacebookInterstitial()
        else -> adNetworkParams.adObject
    }

    override fun createAdNetworkHandler(): FacebookInterstitialAdapter {
        return FacebookInterstitialAdapter(adNetworkParams)
    }

    private fun createFacebookInterstitial(): Any? {
        // Returns null before the adapter registry is consulted when the Facebook SDK class is
        // absent.
        if (!ClassUtils.isClassAvailable("com.facebook.ads.InterstitialAd")) {
            return null
        }
        val config = AdapterManager.getInstance()
            .getAdapter(AdSdk.FACEBOOK, AdFormat.INTERSTITIAL) as InterstitialConfig
        return ReflectionUtils.findObject(
            AdObjectType.FACEBOOK_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            adNetworkParams.adObject,
            config.maxAdview.md
        )
    }
}
