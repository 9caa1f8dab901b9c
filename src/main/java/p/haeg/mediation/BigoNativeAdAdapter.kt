/*
 * Pulls the title, description, creative id, creative type and image and landing URLs out of a
 * BIGO NativeAd into a JSONObject. The URLs are read by reflection, using depths and field counts
 * from a BigoNativeAdConfig fetched from AdapterManager. extract fills the state fields that the
 * getters then return. attachUrls only adds to the JSONObject that extract has just built, so it
 * must run after it. release clears only that data, and prepare reloads the config.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject
import sg.bigo.ads.api.NativeAd
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

internal class BigoNativeAdAdapter :
    AdDataExtractor<Any>() {

    private var config: BigoNativeAdConfig? = null

    private var adCreativeId: String? = null
    private var type: AdCreativeType = AdCreativeType.UNKNOWN
    private var adData: JSONObject? = null

    init {
        loadConfig()
    }

    /**
     * A reference that is cleared or does not hold a NativeAd leaves the previous state untouched.
     */
    override fun extract(adView: WeakReference<Any>) {
        (adView.get() as? NativeAd)?.let { ad ->
            updateCreativeType(ad)
            adCreativeId = ad.creativeId
            adData = JSONObject().apply {
                put("title", ad.title)
                put("description", ad.description)
            }
            attachUrls(ad)
        }
    }

    private fun attachUrls(bigoAd: NativeAd) {
        adData?.let { data ->
            findImageUrl(bigoAd)?.let {
                data.put("image_url", it)
            }
            findLandingUrl(bigoAd)?.let {
                data.put("landing_url", it)
            }
        }
    }

    private fun findImageUrl(bigoAd: NativeAd): String? {
        // First non-empty, non-string array whose element has the configured number of declared fields
        val key = listOfNotNull(ReflectionUtils.findObject(
            AdObjectType.UNCACHEABLE,
            Array<Any>::class.java,
            bigoAd,
            config?.getDataConfig()?.md ?: 2
        )).firstOrNull {
            // When the config is null, the inner let yields null, which is not true, so nothing
            // matches and the image URL is null.
            it.isNotEmpty() && !it.isArrayOf<String>() &&
                    config?.getDataConfig()?.let { details ->
                        it[0].javaClass.declaredFields.size == details.ml
                    } == true
        }?.get(0) ?: return null

        // The first URL that ContentEncoder extracts from the strings found in the array's first
        // element is returned.
        return key.let { obj ->
            ReflectionUtils.findStrings(AdObjectType.UNCACHEABLE, obj, "http", 1).flatMap { ContentEncoder.extractUrls(it) }.firstOrNull()
        }
    }

    private fun findLandingUrl(bigoAd: NativeAd): String? {
        val callToAction = bigoAd.callToAction
        // The landing page is searched only when the call-to-action text is found among the ad's
        // strings; otherwise the result is null.
        val value = bigoAd.takeIf {
            ReflectionUtils.findStrings(AdObjectType.UNCACHEABLE, bigoAd, callToAction, config?.getGenericConfig()?.md).isNotEmpty()
        } ?: return null
        val key = ReflectionUtils.findObject(
            AdObjectType.BIGO_NATIVE_LANDING_PAGE_OBJ,
            LinkedHashMap::class.java,
            value,
            config?.getGenericConfig()?.jsonMD
        ) ?: return null

        // The map's toString text is scanned, so the URL returned is the first one in its printed
        // form.
        return key.let { obj ->
            ContentEncoder.extractUrls(obj.toString()).firstOrNull()
        }
    }

    private fun updateCreativeType(bigoAd: NativeAd) {
        // A failure while reading creativeType is logged and leaves type at its previous value,
        // which is UNKNOWN on a fresh adapter.
        try {
            type = if (bigoAd.creativeType == NativeAd.CreativeType.VIDEO) AdCreativeType.VIDEO else AdCreativeType.NORMAL
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Null becomes an empty string, for example before any extract.
     */
    override fun getCreativeId(): String = adCreativeId.orEmpty()

    override fun getAdType(): AdCreativeType = type

    override fun getAdContentType(): AdContentType = AdContentType.NATIVE_AD

    override fun getData(): JSONObject? = adData

    override fun prepare() = loadConfig()

    /**
     * Only adData is cleared; the creative id and type keep their last values.
     */
    override fun release() {
        adData = null
    }

    private fun loadConfig() {
        config = AdapterManager.getInstance().getAdapter(
            AdSdk.BIGO_ADS,
            AdFormat.NATIVE
        ) as BigoNativeAdConfig
    }
}
