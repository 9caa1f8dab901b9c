/*
 * Supplies the native ad object and its components for a Bigo native ad. createAdObject chooses
 * the object: under AdMob, GAM or MAX mediation it searches the mediator's ad object for a Bigo
 * NativeAd by reflection, and otherwise it uses the given ad object as is.
 * createNativeAdNetworkDetails then wraps whatever getOrCreateAdObject returns, together with a
 * new handler and adapter.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import sg.bigo.ads.api.NativeAd

internal class BigoNativeAdapter(
    val adNetworkParams: AdNetworkParams,
) :
    AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createNativeAdNetworkDetails(): AdComponents {
        return AdComponents(
            BigoNativeAdHandler(),
            MediatorAdWrapper(
                getOrCreateAdObject(),
                null,
                AdFormat.NATIVE,
                adNetworkParams.mediatorExtraData,
                BigoNativeAdAdapter(),
            )
        )
    }

    // Behind these mediators the native ad has to be extracted from the mediator's ad object
    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // Any other mediator falls through to the raw ad object from the params, with no
            // reflective search.
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> getNativeAd()
            else -> {
                return adNetworkParams.adObject
            }
        }
    }

    private fun getNativeAd(): Any? {
        // The class check keeps NativeAd::class.java from being touched when the Bigo SDK class is
        // absent; in that case the method returns null.
        if (ClassUtils.isClassAvailable("sg.bigo.ads.api.NativeAd")) {
            val adConfig =
                AdapterManager.getInstance().getAdapter(AdSdk.BIGO_ADS, AdFormat.NATIVE) as BigoNativeAdConfig
            // The config's md value is passed unchanged to the reflective search as its last
            // argument.
            val ref = adConfig.getConfigDetails()
            return ReflectionUtils.findObject(
                AdObjectType.BIGO_NATIVE_OBJECT,
                NativeAd::class.java,
                adNetworkParams.adObject,
                ref.md
            )
        }
        return null
    }

    override fun createAdNetworkHandler(): Nothing? {
        return null
    }
}
