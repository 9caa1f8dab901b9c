/*
 * Supplies the Pangle native ad object and its parsing components to the holder base class. For
 * ADMOB, GAM or MAX mediation the PAGNativeAd is dug out of the given ad object by reflection;
 * otherwise that object is used directly. The result's media type decides the content type of the
 * built AdComponents.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAdData

internal class PangleNativeAdapter2(
    private val adNetworkParams: AdNetworkParams
) : AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? {
        return when (createAdNetworkParams().mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB, AdSdk.GAM, AdSdk.MAX -> loadPangleNativeObject()
            else -> createAdNetworkParams().adObject
        }
    }

    override fun createAdNetworkHandler(): Nothing? {
        return null
    }

    override fun createNativeAdNetworkDetails(): AdComponents {
        val pagNativeAd = getOrCreateAdObject() as? PAGNativeAd
        // A null or non-PAGNativeAd object falls to NATIVE_AD; only a video media type gives
        // NATIVE_VAST.
        val adType = if (pagNativeAd?.nativeAdData?.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo) {
            AdContentType.NATIVE_VAST
        } else {
            AdContentType.NATIVE_AD
        }

        return AdComponents(
            PagNativeAdParser(), PangleNativeAdapter(
                createAdNetworkParams().mediatorExtraData,
                adType,
                AdFormat.NATIVE,
                PangleNativeAd(pagNativeAd)
            )
        )
    }

    private fun loadPangleNativeObject(): Any? {
        // Returns null when the Pangle SDK class is absent, so createAdObject yields null for
        // these mediators.
        if (!ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAd")) {
            return null
        }

        val nativeConfig =
            AdapterManager.getInstance().getAdapter(AdSdk.PANGLE, AdFormat.NATIVE) as NativeAdConfig

        return ReflectionUtils.findObject(
            AdObjectType.PANGLE_NATIVE_OBJECT,
            PAGNativeAd::class.java,
            createAdNetworkParams().adObject,
            3
        )
    }
}
