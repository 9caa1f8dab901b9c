/*
 * Resolves the AppLovin banner view behind a banner ad. For a MAX mediator, createAdObject
 * searches the given ad object using the md of the AppLovin banner adapter config, and any other
 * mediator keeps the ad object as given. A MaxBannerHandler is built from the same params.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.applovin.adview.AppLovinAdView

/**
 * Ad to store: AppLovinAdView
 */
internal class MaxBannerNetwork(private val adNetworkParams: AdNetworkParams) :
    AdObjectHolder() {

    override fun createAdNetworkParams(): AdNetworkParams = adNetworkParams

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorExtraData.mediatorSdk) {
            AdSdk.MAX -> createAppLovinBanner()
            else -> adNetworkParams.adObject
        }
    }

    override fun createAdNetworkHandler(): MaxBannerHandler {
        return MaxBannerHandler(adNetworkParams)
    }

    private fun createAppLovinBanner(): Any? {
        // Returns null without touching AppLovinAdView::class.java when the AppLovin view class is
        // not on the classpath.
        return if (ClassUtils.isClassAvailable("com.applovin.adview.AppLovinAdView")) {
            ReflectionUtils.findObject(
                AdObjectType.APPLOVIN_BANNER_OBJECT,
                AppLovinAdView::class.java,
                adNetworkParams.adObject,
                (AdapterManager.getInstance()
                    .getAdapter(AdSdk.APPLOVIN, AdFormat.BANNER) as AppLovinBannerAdapter).adViewDetails.md
            )
        } else null
    }

    override fun createNativeAdNetworkDetails(): Nothing? = null
}
