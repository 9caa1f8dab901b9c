/*
 * Supplies a banner ad object and a BannerObject handler for the given params, choosing how to
 * find the ad object by mediator SDK. For ADMOB and GAM it searches the mediator's ad object by
 * reflection, using settings from the adapter registered for CHARTBOOST banners. Other mediators
 * get the params' adObject back unchanged.
 */
package p.haeg.mediation

import android.widget.FrameLayout
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.chartboost.sdk.ads.Banner

class BannerProvider(val adNetworkParams: AdNetworkParams) : AdObjectHolder() {

    override fun createAdNetworkParams() = adNetworkParams

    override fun createNativeAdNetworkDetails(): AdComponents? = null

    override fun createAdObject() = when (adNetworkParams.mediatorExtraData.mediatorSdk) {
        AdSdk.ADMOB -> createChartboostBanner()
        AdSdk.GAM -> createGamBanner()
        else -> adNetworkParams.adObject
    }

    override fun createAdNetworkHandler() = BannerObject(adNetworkParams)

    private fun createChartboostBanner(): Any? {
        // When the Chartboost Banner class is not on the classpath, this returns null and skips
        // the reflective search.
        return if (ClassUtils.isClassAvailable("com.chartboost.sdk.ads.Banner")) {
            ReflectionUtils.findObject<Banner>(
                AdObjectType.UNCACHEABLE,
                Banner::class.java,
                adNetworkParams.adObject,
                getChartboostConfig().forAdmob().md
            )
        } else {
            null
        }
    }

    private fun createGamBanner(): Any? {
        return ReflectionUtils.findObject<FrameLayout>(
            AdObjectType.UNCACHEABLE,
            FrameLayout::class.java,
            adNetworkParams.adObject,
            getChartboostConfig().forGam().md
        )
    }

    private fun getChartboostConfig(): ChartboostBannerAdapter {
        return AdapterManager.getInstance()
            .getAdapter(AdSdk.CHARTBOOST, AdFormat.BANNER) as ChartboostBannerAdapter
    }

}
