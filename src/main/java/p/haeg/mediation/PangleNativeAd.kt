/*
 * Pulls a creative id, landing page, media link and description out of a Pangle native ad object
 * for the ad data extractor interface. extract checks that the Pangle class exists and casts the
 * ad object. It builds JSON from the native data using the adapter config and reads the creative
 * id from that JSON. It then searches the ad by reflection for a Google Play string, falls back to
 * a longer landing-page match in the native data, and stores the resulting JSON. release nulls the
 * data and config, and prepare reloads the config.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAdData
import org.json.JSONObject
import java.lang.ref.WeakReference

class PangleNativeAd(val adObject: Any?) :
    AdDataExtractor<Any>() {

    /**
     * Loaded in init and in prepare, nulled by release.
     */
    private var config: NativeAdConfig? = null
    private var adData: JSONObject? = null
    /**
     * Survives release and is overwritten by each extract that gets past the JSON build.
     */
    private var creativeId: String = ""

    init {
        loadConfig()
    }

    override fun extract(adView: WeakReference<Any>) {
        // Returning here leaves adData and creativeId at their previous values.
        val classesInitialized = ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.api.nativeAd.PAGNativeAd")
        if (!classesInitialized)
            return

        // Any object that is not a PAGNativeAd also leaves state unchanged.
        val pagNativeAd =
            adObject as? PAGNativeAd ?: return

        val jsonData = AdJsonBuilder.build(
            AdObjectType.PANGLE_NATIVE_JSON_DATA,
            pagNativeAd.nativeAdData,
            config?.jsonData?.me,
            config?.jsonData?.keys,
            config?.jsonData?.md
        ) ?: return

        // A missing key yields an empty id, which replaces any earlier one.
        jsonData.optString(config?.jsonData?.value, "").also {
            creativeId = it
        }

        val landingPage = jsonData.optString(config?.landingPage?.key)
        // With no landing page nothing is built, but the creative id stays set.
        if (landingPage.isNullOrEmpty()) {
            return
        }

        val adDataFromGooglePlayHtml = ReflectionUtils.findStrings(
            AdObjectType.PANGLE_NATIVE_GOOGLE_PLAY,
            pagNativeAd,
            "play.google.com",
            4
        ).firstOrNull()

        // An empty Google Play match also takes the fallback path; only the first match is ever
        // used.
        if (adDataFromGooglePlayHtml == null || adDataFromGooglePlayHtml.isNullOrEmpty()) {
            // Fall back to the landing page found inside the native ad data, skipping JSON fragments
            val adDataFromHtml = ReflectionUtils.findStrings(
                AdObjectType.PANGLE_NATIVE_LANDING_PAGE,
                pagNativeAd.nativeAdData,
                landingPage,
                config?.landingPage?.md
            ).filter {
                // Only strings longer than the landing page itself count, and none starting with "{".
                it.length >= landingPage.length + 1 && !it.startsWith("{")
            }

            // When nothing qualifies, adData keeps its previous value.
            if (adDataFromHtml.isEmpty()) {
                return
            }

            buildAdData(adDataFromHtml.first(), pagNativeAd.nativeAdData)
        } else {
            buildAdData(adDataFromGooglePlayHtml, pagNativeAd.nativeAdData)
        }
    }

    override fun getData(): JSONObject? = adData

    override fun getAdType(): AdCreativeType = AdCreativeType.UNKNOWN

    override fun getCreativeId(): String = this.creativeId

    override fun release() {
        adData = null
        config = null
    }

    override fun prepare() = loadConfig()

    fun getEmptyAdData() = null

    private fun loadConfig() {
        val adConfig = AdapterManager.getInstance()
            .getAdapter(AdSdk.PANGLE, AdFormat.NATIVE) as NativeAdConfig
        config = adConfig
    }

    private fun buildAdData(landingPageResult: String, data: PAGNativeAdData) {
        // Image ads use the icon URL; any other media type gets a video link from findMatchingUrl,
        // which may be empty.
        val mediaLink = if (data.mediaType == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeImage) {
            "image_link" to data.icon.imageUrl
        } else {
            "video_link" to findMatchingUrl(data)
        }

        val json = JSONObject().apply {
            put("landingPage", landingPageResult)
            put(mediaLink.first, mediaLink.second)
            // Holds the id read earlier in the same extract call, since it is assigned before
            // buildAdData runs.
            put("creativeId", creativeId)
            put("description", data.description)
        }

        adData = json
    }

    private fun findMatchingUrl(data: PAGNativeAdData) : String {
        // Strings found under the configured key are split into URLs, and the first URL with any
        // regex match anywhere in it is returned.
        val urls = ReflectionUtils.findStrings(
            AdObjectType.UNCACHEABLE,
            data,
            config?.data?.key.orEmpty(),
            config?.data?.md
        ).flatMap { ContentEncoder.extractUrls(it) }

        // Without a configured regex no URL qualifies, and an empty string is returned.
        return urls.firstOrNull { url ->
            config?.data?.reg?.let { regex ->
                regex.toRegex().findAll(url).toList()
                    .isNotEmpty()
            } ?: false
        } ?: ""
    }
}
