/*
 * Supplies the ad object for a banner served through a mediator. For MAX, AdMob or GAM it searches
 * the mediator's ad object for a MyTargetView, for any other SDK it returns the stored ad object,
 * and it gives no native details.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.MyTargetView

class AdNetworkHandler2(val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject() =
        when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            // All three mediators share one lookup, while any other SDK gets
            // adNetworkParams.adObject unchanged.
            AdSdk.MAX -> createMyTargetBanner()
            AdSdk.ADMOB -> createMyTargetBanner()
            AdSdk.GAM -> createMyTargetBanner()
            else -> adNetworkParams.adObject
        }

    override fun createNativeAdNetworkDetails() = null

    override fun createAdNetworkHandler(): MyTargetBannerAdapter2 {
        return MyTargetBannerAdapter2(adNetworkParams)
    }

    private fun createMyTargetBanner(): Any? {
        // The class is checked by name first, so without the MyTarget SDK this returns null before
        // touching MyTargetView.
        return if (ClassUtils.isClassAvailable("com.my.target.ads.MyTargetView")) {
            (AdapterManager.getInstance().getAdapter(AdSdk.MYTARGET, AdFormat.BANNER) as MyTargetBannerAdapter).let {
                // The search uses the banner adapter config's md value.
                ReflectionUtils.findObject(
                    AdObjectType.MYTARGET_BANNER_OBJECT,
                    MyTargetView::class.java,
                    adNetworkParams.adObject,
                    it.adConfig().md
                )
            }
        } else null

    }
}
