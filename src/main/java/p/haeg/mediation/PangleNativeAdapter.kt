package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAd

import java.lang.ref.WeakReference

/**
 * Pangle ad wrapper whose metadata comes entirely from the injected extractor; title, description
 * and creative id are always null.
 */
internal class PangleNativeAdapter(
    private val mediatorExtraData: MediatorExtraData,
    private val nativeFormatClass: AdType3,
    private val adFormat: AdFormat,
    private val metaDataExtractor: MetaDataExtractor<Any>,
    classNameList: List<String>? = null,
) : BaseAdViewController(classNameList), AdWrapper {

    override fun getAdSdk(): AdSdk = AdSdk.PANGLE

    override fun getAdType(): AdType2 = getMetaDataExtractor().getAdType()

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    override fun getPlacementId(): String? = mediatorExtraData.placementId

    /**
     * A ViewGroup ad object is returned as is; a banner PAGBannerAd yields its bannerView when
     * that is a ViewGroup; anything else gives null.
     */
    override fun getAdViewGroup(): ViewGroup? {
        return when {
            mediatorExtraData.adObject is ViewGroup -> mediatorExtraData.adObject as ViewGroup

            adFormat == AdFormat.BANNER && isPangleBannerAd(mediatorExtraData.adObject) -> {
                (mediatorExtraData.adObject as PAGBannerAd).bannerView as? ViewGroup

            }
            else -> {
                null
            }
        }
    }

    override fun getAdSize(): AdSize = mediatorExtraData.getAdSize(AdFormat.BANNER)

    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk

    /**
     * Banner, interstitial and rewarded take the class from the extractor; every other format uses
     * the one given at construction.
     */
    override fun getFormatClass(): AdType3? = when (adFormat) {
        AdFormat.BANNER,
        AdFormat.INTERSTITIAL,
        AdFormat.REWARDED,
        -> getMetaDataExtractor().getFormatClass()

        else -> nativeFormatClass
    }

    /**
     * Synchronized so concurrent load callbacks cannot interleave reference updates; banners store
     * the bannerView, not the wrapper.
     */
    @Synchronized
    override fun onAdLoaded(view: Any?) {
        metaDataExtractor.setAdReference(
            value = if (adFormat == AdFormat.BANNER && isPangleBannerAd(view))
                WeakReference((view as PAGBannerAd).bannerView)
            else WeakReference(view)
        )
    }

    override fun getMetaDataExtractor(): MetaDataExtractor<Any> {
        return metaDataExtractor
    }

    override fun getMetaData(objectToSearch: Any?): String {
        return metaDataExtractor.getMetaData()
    }

    /**
     * The class availability check runs before the type test so an app without that class never
     * evaluates the PAGBannerAd check.
     */
    private fun isPangleBannerAd(view: Any?): Boolean =
        ClassUtils.isClassAvailable("com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd") && view is PAGBannerAd

    override fun clear() {
        metaDataExtractor.clear()
    }

    override fun updateActivity(activity: Activity?) = Unit

    override fun getCreativeId(): Nothing? = null
    override fun pauseRenderer() = Unit
    override fun getAdTitle(): Nothing? = null
    override fun getAdDescription(): Nothing? = null
}
