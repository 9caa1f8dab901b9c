/*
 * Wraps a Pangle ad for inspection, taking the unit IDs from the mediator data and the creative
 * ID, VAST content and ad data from the supplied extractor. On load the ad view is handed to the
 * extractor inside a WeakReference, with banners unwrapped to their inner banner view first.
 * getAdViewGroup uses the same unwrapping to expose the ad as a ViewGroup. markAsBlocked sets a
 * flag that turns off shouldVerify, and nothing shown here clears it.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAd

import java.lang.ref.WeakReference

internal class PangleNativeAdapter(
    private val mediatorExtraData: MediatorExtraData,
    private val nativeFormatClass: AdContentType,
    private val adFormat: AdFormat,
    private val metaDataExtractor: AdDataExtractor<Any>,
    classNameList: List<String>? = null,
) : BaseAdViewController(classNameList), AdWrapper {

    override fun getAdSdk(): AdSdk = AdSdk.PANGLE

    override fun getAdType(): AdCreativeType = getMetaDataExtractor().getAdType()

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId

    /**
     * Example: a PAGBannerAd in a BANNER slot yields its bannerView if that is a ViewGroup; the
     * same object in any other format yields null.
     */
    fun getAdViewGroup(): ViewGroup? {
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

    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk

    /**
     * Only banner, interstitial and rewarded formats ask the extractor; every other format returns
     * the class passed to the constructor.
     */
    override fun getAdContentType(): AdContentType? = when (adFormat) {
        AdFormat.BANNER,
        AdFormat.INTERSTITIAL,
        AdFormat.REWARDED,
        -> getMetaDataExtractor().getAdContentType()

        else -> nativeFormatClass
    }

    /**
     * Synchronized so that concurrent load callbacks hand views to the extractor one at a time.
     */
    @Synchronized
    override fun onAdLoaded(view: Any?) {
        metaDataExtractor.extract(
            if (adFormat == AdFormat.BANNER && isPangleBannerAd(view))
                WeakReference((view as PAGBannerAd).bannerView)
            else WeakReference(view)
        )
    }

    override fun getMetaDataExtractor(): AdDataExtractor<Any> {
        return metaDataExtractor
    }

    /**
     * The argument is ignored; the ID always comes from the extractor.
     */
    override fun getCreativeId(objectToSearch: Any?): String {
        return metaDataExtractor.getCreativeId()
    }

    /**
     * The class check comes first, and && short-circuits, so the is-check is skipped when the
     * Pangle banner class is not on the classpath.
     */
    private fun isPangleBannerAd(view: Any?): Boolean =
        ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.api.banner.PAGBannerAd") && view is PAGBannerAd

    /**
     * clear and release do the same work: both release the extractor.
     */
    override fun clear() {
        metaDataExtractor.release()
    }

    override fun updateActivity(activity: Activity?) = Unit

    fun getCreativeId(): Nothing? = null
    fun pauseRenderer() = Unit
    fun getAdTitle(): Nothing? = null
    fun getAdDescription(): Nothing? = null

    override fun getVastContent(): String? = metaDataExtractor.getVastContent()

    override fun getMediatorAdUnitId(): String = mediatorExtraData.adUnitId

    override fun release() {
        metaDataExtractor.release()
    }

    private var blocked = false

    override fun isReady(): Boolean = getAdViewTarget() != null

    /** The ad's data as text (its JSON), whose URLs are checked. */
    override fun getAdUrl(): String? = metaDataExtractor.getData()?.toString()

    /**
     * Returns the creative ID, not a unit ID, and ignores the view.
     */
    override fun resolveAdUnit(view: Any?): String = getCreativeId(view)

    /**
     * Always false, whatever the params.
     */
    override fun isAdTypeSupported(params: AdParams?): Boolean = false

    override fun isEnabled(): Boolean = true

    /** A blocked ad's content is not checked again. */
    override fun shouldVerify(): Boolean = !blocked

    override fun markAsBlocked() {
        blocked = true
    }
}
