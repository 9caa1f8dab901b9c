/*
 * Supplies the ad object and wrapper for one MyTarget native ad. When the mediator is MAX, AdMob,
 * GAM, AdMost or Gravite, the MyTarget BaseAd is pulled out of the mediator's object by
 * reflection. For any other mediator, the ad object in the params is used as is. The MyTarget
 * native adapter config is fetched once and feeds both the reflection lookup and the metadata
 * extractor given to the wrapper.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.common.BaseAd

class MyTargetNativeAdapter2(
    private val adNetworkParams: AdNetworkParams
) : AdObjectHolder() {

    /**
     * Resolved on the first read of config; the cast throws if the adapter registered for MyTarget
     * native is not a MyTargetNativeAdapter3.
     */
    private val configLazy = lazy {
        AdapterManager.getInstance().getAdapter(AdSdk.MYTARGET, AdFormat.NATIVE) as MyTargetNativeAdapter3
    }

    override fun createAdObject(): Any? {
        // The params are read again on each call, so the branch follows whatever mediator the
        // stored params name.
        return when (createAdNetworkParams().mediatorExtraData.mediatorSdk) {
            AdSdk.MAX, AdSdk.ADMOB, AdSdk.GAM, AdSdk.ADMOST, AdSdk.GRAVITE ->
                createNativeAd()
            else ->
                createAdNetworkParams().adObject
        }
    }

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    private val config: MyTargetNativeAdapter3
        get() = configLazy.value

    /**
     * Extracts the MyTarget [BaseAd] from the mediated ad object via reflection,
     * or returns null when the MyTarget SDK is not available.
     */
    private fun createNativeAd(): Any? {
        return if (ClassUtils.isClassAvailable("com.my.target.common.BaseAd")) {
            // The config's native ad object details supply the search input that the reflection
            // lookup uses inside the mediator's ad object.
            ReflectionUtils.findObject(
                AdObjectType.MYTARGET_NATIVE_AD_OBJECT,
                BaseAd::class.java,
                createAdNetworkParams().adObject,
                config.nativeAdObjectDetails.getMd(),
            )
        } else null
    }

    override fun createAdNetworkHandler(): Nothing? = null

    override fun createNativeAdNetworkDetails(): AdComponents {
        return AdComponents(
            DefaultAdSetup(),
            MyTargetAdWrapper(
                getOrCreateAdObject(),
                null,
                AdFormat.NATIVE,
                createAdNetworkParams().mediatorExtraData,
                MyTargetMetaDataExtractor(
                    AdFormat.NATIVE,
                    config
                )
            ),
        )
    }
}
