/*
 * Pulls the raw Bigo banner object out of the ad object held in the network params, choosing the
 * path by the mediator SDK that served the ad. Under MAX, the BannerAd is found directly inside
 * the ad object. Under AdMob or GAM, the CustomEventAdapter is found inside the ad object first,
 * and then the BannerAd inside that adapter. Any other mediator gets the ad object back unchanged.
 * The reflection lookups take their md values from the BIGO_ADS banner adapter registered with
 * AdapterManager.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import sg.bigo.ads.api.BannerAd

class BigoBannerAdapter(
    private val adNetworkParams: AdNetworkParams
) : AdObjectHolder() {
    override fun createAdObject(): Any? = when (createAdNetworkParams().getMediatorExtraData().getMediatorSdk()) {
        AdSdk.MAX -> createBigoBannerAd()
        AdSdk.ADMOB, AdSdk.GAM -> createBigoMediatorAd()
        else -> createAdNetworkParams().getAdObject()

    }
    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    internal fun createBigoMediatorAd(): Any? {

        // When the Bigo class is missing, this returns null rather than the original ad object
        // that the fallthrough branch of createAdObject returns.
        if (!ClassUtils.isClassAvailable("sg.bigo.ads.api.BannerAd")) {
            Logger.logMessage("Bigo class [sg.bigo.ads.api.BannerAd] does not exists, please check!")
            return null
        }

        val config = getBigoConfig()

        val mediatorAdapter =  ReflectionUtils.findObject(
            AdObjectType.BIGO_MEDIATOR_OBJECT,
            CustomEventAdapter::class.java,
            createAdNetworkParams().getAdObject(),
            config.getMediatorDetails().getMd()
            )

        // If no mediator adapter is found, the result stays null and the BannerAd lookup is
        // skipped.
        val mediatorRequest = mediatorAdapter?.let {
            val bannerAdRequest =  ReflectionUtils.findObject(
                AdObjectType.BIGO_BANNER_OBJECT,
                BannerAd::class.java,
                it,
                config.getBannerDetails().getMd()
            )
            bannerAdRequest

        }
        return mediatorRequest
    }

    internal fun createBigoBannerAd(): Any? {
        // Same null result as the mediator path when the class is missing, but nothing is logged
        // here.
        if (!ClassUtils.isClassAvailable("sg.bigo.ads.api.BannerAd")) {
            return null
        }

        val config = getBigoConfig()

        val bannerAdRequest =
            ReflectionUtils.findObject(
                AdObjectType.BIGO_BANNER_OBJECT,
                BannerAd::class.java,
                createAdNetworkParams().getAdObject(),
                config.getBannerDetails().getMd()
            )

        return bannerAdRequest
    }

    private fun getBigoConfig(): BigoBannerAdapter2 {
        val config = AdapterManager.getInstance().getAdapter(
            AdSdk.BIGO_ADS,
            AdFormat.BANNER
        )
        // This is a hard cast, so it throws if the registered adapter is missing or is of another
        // type.
        return config as BigoBannerAdapter2
    }

    override fun createAdNetworkHandler(): BigoBannerAdapterHelper {
        return BigoBannerAdapterHelper(createAdNetworkParams())
    }

    override fun createNativeAdNetworkDetails(): Nothing? {
        return null
    }
}
