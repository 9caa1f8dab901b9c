/*
 * Pulls the Google interstitial object out of the ad object, choosing the path by the mediator
 * that served the ad. Under MAX, it reflects out an InterstitialAd using the md value from the GAM
 * interstitial adapter in AdapterManager. Under MESON, it reflects out an AdManagerInterstitialAd
 * with a fixed argument instead of a config value. For any other mediator, the ad object is
 * returned as is.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd

class GamInterstitialAdapter(
    private val adNetworkParams: AdNetworkParams
) : AdObjectHolder() {

    override fun createAdObject(): Any? = when (createAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
        AdSdk.MAX -> createGamInterstitialAd()
        AdSdk.MESON -> createAdManagerInterstitialAd()
        else -> createAdNetworkParams().getAdObject()
    }

    override fun createAdNetworkParams(): AdNetworkParams =
        adNetworkParams

    override fun createAdNetworkHandler(): AdHandler {
        return AdHandler(createAdNetworkParams())
    }


    internal fun createGamInterstitialAd(): Any? {
        // When the class is missing, this falls back to the raw ad object, whereas the MESON path
        // returns null in the same case.
        if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.interstitial.InterstitialAd")) {
            return createAdNetworkParams().getAdObject()
        }

        // The cast throws if the registered GAM interstitial adapter is of another type.
        val adapter = AdapterManager.getInstance().getAdapter(
            AdSdk.GAM,
            AdFormat.INTERSTITIAL
        ) as GamInterstitialAdapter2

        return ReflectionUtils.findObject(
            AdObjectType.GAM_INTERSTITIAL_OBJECT,
            InterstitialAd::class.java,
            createAdNetworkParams().getAdObject(),
            adapter.getConfigDetails().getMd()
        )
    }

    /**
     * This method will create an AdManagerInterstitialAd
     *
     * Meson only.
     */
    internal fun createAdManagerInterstitialAd(): Any? {
        if (!ClassUtils.isClassAvailable("com.google.android.gms.ads.admanager.AdManagerInterstitialAd")) {
            return null
        }

        // No AdapterManager lookup is made on this path; it uses the UNCACHEABLE type and the
        // constant 3 where the MAX path uses a config md value.
        return ReflectionUtils.findObject(
            AdObjectType.UNCACHEABLE,
            AdManagerInterstitialAd::class.java,
            createAdNetworkParams().getAdObject(),
            3
        )
    }

    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }
}
