/*
 * Pulls a Yandex interstitial's creative id, title, description, image and landing page into a
 * JSON object. extract reads, by reflection, the first string found on the InterstitialAd using
 * the config's ad data details. parseAdData then walks that JSON using field names, an array index
 * and key pairs that all come from the network config. Results are kept in adData and
 * adCreativeId. extract does nothing once adData is set, and release clears adData so a later
 * extract can run again.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.interstitial.InterstitialAd
import java.lang.ref.WeakReference
import org.json.JSONObject

class YandexInterstitialJsonProvider(private val config: AdNetworkConfig2?) :
    AdDataExtractor<Any>() {
    override fun getAdType(): AdCreativeType = AdCreativeType.NORMAL

    /**
     * Stays empty unless parsing reaches an asset object; in that case it takes the asset's id
     * field.
     */
    private var adCreativeId: String = ""

    override fun getCreativeId(): String = adCreativeId

    override fun getAdContentType(): AdContentType = AdContentType.INTERSTITIAL_AD_JSON
    private var adData: JSONObject? = null

    override fun getData(): JSONObject? = adData

    override fun extract(adView: WeakReference<Any>) {
        // adData is set as soon as parsing starts, so even a failed parse blocks later extracts
        // until release.
        if (adData != null) return

        if (!ClassUtils.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) return

        // A cleared reference, a non-InterstitialAd referent, or a config without ad data details
        // leaves adData null and returns quietly.
        val ad = adView.get() as? InterstitialAd ?: return
        val key = config?.adDataDetails() ?: return
        val value = ReflectionUtils.findStrings(
            AdObjectType.YANDEX_INTERSTITIAL_DATA,
            ad, key.key, key.md
        ).firstOrNull() ?: return
        val jsonString = value as? String ?: return

        parseAdData(jsonString, key)
    }

    override fun prepare() = Unit

    override fun release() {
        adData = null
    }

    // Field names and paths inside the ad JSON all come from the network config
    private fun parseAdData(jsonString: String, key: RefStringConfigAdNetworksDetails) {
        try {
            // Created first so that results stored before any exception stay in adData.
            adData = JSONObject()
            val jsonObject = JSONObject(jsonString)
            val imageObject = jsonObject.optJSONObject(key.reg)
            val assetsArray = imageObject?.optJSONArray(key.key)
            val imageUrlObject = when {
                // The array index comes from key.ml as a number; an index out of range gives null,
                // which means no creative id and no assets.
                imageObject != null && assetsArray != null -> assetsArray.optJSONObject(key.ml.toInt())
                else -> null
            }
            adCreativeId = imageUrlObject?.optString("id") ?: ""

            val title = config?.urlDetails()?.key
            val desc = config?.urlDetails()?.reg
            // rawCidRawData is split on ':' into a key and a value, so "a:b" gives imageKey "a"
            // and imageValue "b"; a string with no colon makes get(1) throw, and the catch below
            // logs it.
            val image = config?.urlDetails()?.rawCidRawData?.split(":")
            val imageKey = image?.get(0) ?: ""
            val imageValue = image?.get(1) ?: ""

            val native = config?.assetDetails()?.let {
                val nativeTitle = it.key
                val nativeDesc = it.reg
                val nativeImage = it.rawCidRawData?.split(":")
                val nativeImageKey = nativeImage?.get(0) ?: ""
                val nativeImageValue = nativeImage?.get(1) ?: ""
                Triple(nativeTitle, nativeDesc, Pair(nativeImageKey, nativeImageValue))
            }

            if (native != null && imageUrlObject != null) {
                val cidRawDataArray = imageUrlObject.optJSONArray(key.rawCidRawData)
                for (i in 0 until (cidRawDataArray?.length() ?: 0)) {
                    val item = cidRawDataArray?.optJSONObject(i) ?: continue
                    // Each asset's type is read from the field named by the native key part. A
                    // match on the title name stores the value under that name, a match on the
                    // description name stores it under "description", and the url-details image
                    // key leads to a nested image URL.
                    when (item.optString(native.third.first)) {
                        native.first -> adData?.put(native.first, item.getString(native.third.second))
                        native.second -> adData?.put(
                            "description",
                            item.getString(native.third.second)
                        )

                        // The image URL is reached through the asset's native-value field, then
                        // the url-details image value, then the field named by the url-details
                        // title.
                        imageKey -> {
                            val imgObj = item.optJSONObject(native.third.second)
                            val image = imgObj?.optJSONObject(imageValue)
                            val imgUrlFromObj = image?.optString(title)
                            adData?.put("image", imgUrlFromObj)
                        }
                    }
                }
            }
            // The landing page is read whether or not any asset matched; on Android, putting a
            // null value removes the key, so a missing page leaves no landing_page entry.
            val landingPage = imageUrlObject?.optJSONObject(desc)?.optString(title)
            adData?.put("landing_page", landingPage)
        } catch (ex: Exception) {
            // Parse errors are only logged, and any fields set before the error stay in adData.
            Logger.logException(ex)
        }
    }
}
