package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetNativeAdapter2(
    private val adNetworkParams: AdNetworkParams
) : AdObjectHolder() {

    /**
     * Resolved on first use, not at construction; a registered adapter of another type throws
     * ClassCastException here.
     */
    private val configLazy = lazy {
        AdapterManager.getInstance().getAdapter(AdSdk.MYTARGET, AdFormat.NATIVE) as MyTargetNativeConfig
    }

    override fun createAdObject(): Any? {
        // Only these mediators get the MyTarget object pulled out of the mediated ad; for any
        // other mediator the ad object is returned as given.
        return when (createAdNetworkParams().mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE ->
                createNativeAd()
            else ->
                createAdNetworkParams().ad
        }
    }

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    private val config: MyTargetNativeConfig
        get() = configLazy.value

    /**
     * Extracts the MyTarget [BaseAd] from the mediated ad object via reflection,
     * or returns null when the MyTarget SDK is not available.
     */
    private fun createNativeAd(): Any? {
        // Checked first so that BaseAd::class.java is never touched when the MyTarget SDK is
        // absent, which would throw NoClassDefFoundError.
        return if (ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            ReflectionUtils.extractObject<Any>(
                AdObjectType.MYTARGET_NATIVE_AD_OBJECT,
                BaseAd::class.java,
                createAdNetworkParams().ad,
                config.nativeAdObjectDetails.getMd(),
            )
        } else null
    }

    override fun createAdNetworkHandler(): Nothing? = null

    /**
     * Built from getAd(), so the ad must already be set when this runs.
     */
    override fun createNativeAdNetworkDetails(): AdComponents {
        return AdComponents(
            adStatusHandler = DefaultAdSetup(),
            adWrapper = MyTargetAdWrapper(
                ad = getAd(),
                adNetworkHandler = null,
                adFormat = AdFormat.NATIVE,
                adInfo = createAdNetworkParams().mediatorExtraData,
                metaDataExtractor = MyTargetMetaDataExtractor(
                    AdFormat.NATIVE,
                    config
                )
            ),
        )
    }
}
