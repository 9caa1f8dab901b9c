/*
 * Supplies the ad-object holder with the Facebook banner view to inspect. When AdMob or Google Ad
 * Manager mediated the ad, the AdView is searched for inside the mediator's ad object by
 * reflection, using the md value of the registered Facebook banner adapter. For any other
 * mediator, the given ad object is used as is. Events go through an uncacheable
 * BannerAdNetworkAdapter.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.facebook.ads.AdView

class FacebookBannerAdapter(val adNetworkParams: AdNetworkParams) :
    AdObjectHolder() {

    override fun createAdNetworkParams() = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.ADMOB,
            AdSdk.GAM -> getFacebookBannerObject()
            else -> adNetworkParams.adObject
        }
    }

    /**
     * This format has no native details.
     */
    override fun createNativeAdNetworkDetails(): AdComponents? {
        return null
    }

    override fun createAdNetworkHandler(): BannerAdNetworkAdapter {
        return BannerAdNetworkAdapter(adNetworkParams, AdSdk.FACEBOOK, AdObjectType.UNCACHEABLE)
    }

    private fun getFacebookBannerObject(): Any? {
        val clazz = "com.facebook.ads.AdView"
        // Returns null when the Facebook SDK class is not loaded, so AdView below is only touched
        // when it exists.
        if (!ClassUtils.isClassAvailable(clazz)) {
            return null
        }
        // Unchecked cast: it throws if the registered Facebook banner adapter is not a
        // FacebookBannerAdapter2.
        val config = AdapterManager.getInstance().getAdapter(
            AdSdk.FACEBOOK,
            AdFormat.BANNER
        ) as FacebookBannerAdapter2
        val md = config.adNetworkDetails.md
        return ReflectionUtils.findObject(
            AdObjectType.FACEBOOK_BANNER_ADMOB_VIEW,
            AdView::class.java,
            adNetworkParams.adObject,
            md
        )
    }
}
