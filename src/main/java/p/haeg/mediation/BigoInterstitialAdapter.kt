/*
 * Supplies the pieces for a Bigo interstitial: the params as given, a BigoInterstitialAdapter2
 * handler, no native details, and an ad object. For the five listed mediators, the Bigo
 * InterstitialAd is found by reflection inside the mediator's ad object. For any other mediator,
 * the incoming ad object is used as is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.InterstitialAd

class BigoInterstitialAdapter constructor(
    val adNetworkParams: AdNetworkParams
) : AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE -> createBigoInterstitial()
            else -> adNetworkParams.adObject
        }
    }

    override fun createAdNetworkHandler(): BigoInterstitialAdapter2 {
        return BigoInterstitialAdapter2(adNetworkParams)
    }

    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }

    private fun createBigoInterstitial(): Any? {
        // Returns null without reading the config when the Bigo InterstitialAd class is not
        // available.
        if (!ClassUtils.isClassAvailable("sg.bigo.ads.api.InterstitialAd")) {
            return null
        }

        val adapter = AdapterManager.getInstance()
            .getAdapter(AdSdk.BIGO_ADS, AdFormat.INTERSTITIAL)
        // A hard cast, so a registered adapter that is not a BigoInterstitialConfig throws
        // ClassCastException.
        val config = (adapter as BigoInterstitialConfig).getInterstitialDetails()
        // The config's md guides the reflective search; the result is null when no InterstitialAd
        // is found.
        return ReflectionUtils.findObject(
            AdObjectType.BIGO_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            adNetworkParams.adObject,
            config.md
        )
    }
}
