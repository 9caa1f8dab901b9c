/*
 * Pulls creative data out of a Yandex RewardedAd. Strings are found in the ad by reflection, the
 * first is parsed as JSON, and a creative id plus a Base64 encoded VAST are located by keys from
 * the config. When no VAST entry is found, the whole payload is kept as JSON instead. extract
 * fills this state, getData and isJsonData read it according to adDataType, and release clears the
 * VAST string.
 */
package p.haeg.mediation

import android.util.Base64
import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.rewarded.RewardedAd
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import org.json.JSONObject

class YandexRewardedAdapter4(
    private val config: AdConfig?,
) : AdDataExtractor<Any>() {

    private var adVastData: String? = null
    private var adJsonData: JSONObject? = null
    private var adCreativeId: String = ""
    private var adDataType: AdDataType = AdDataType.VAST

    override fun getAdContentType(): AdContentType = AdContentType.REWARDED_AD_JSON

    override fun extract(adView: WeakReference<Any>) {
        // Once a VAST string is held, later calls do nothing; a JSON-only result leaves it null,
        // so each call parses again.
        if (!adVastData.isNullOrBlank()) return

        if (!ClassUtils.isClassAvailable("com.yandex.mobile.ads.rewarded.RewardedAd")) return
        val ad = adView.get() as? RewardedAd ?: return

        // Without a config or its rewarded data details, nothing is extracted.
        val yandexConfig = config?.rewardedDataDetails ?: return
        val adRewardedData = ReflectionUtils.findStrings(
            AdObjectType.YANDEX_REWARDED_DATA,
            ad, yandexConfig.getKey(), yandexConfig.getMd()
        )
        // Only the first string found is parsed; any further matches are ignored.
        val yandexAdData = adRewardedData.firstOrNull()
        if (yandexAdData != null)
            parseAdData(yandexAdData, yandexConfig)
    }

    private fun parseAdData(
        yandexAdData: String,
        yandexConfig: RefStringConfigAdNetworksDetails
    ) {
        try {
            val ymcBidSettings = config?.vastDataDetails ?: return
            var reg = ""
            var cid = ""
            // Both config strings are read as "a:b" pairs; a value with no colon throws on the
            // second index, and the outer catch logs it, leaving the fields as they were.
            ymcBidSettings.getReg()?.split(":")?.let {
                reg = it[0]
                cid = it[1]
            }
            var regAlt = ""
            var rawDataAlt = ""
            ymcBidSettings.getRawCidRawData()?.split(":")?.let {
                regAlt = it[0]
                rawDataAlt = it[1]
            }
            val jsonObject = JSONObject(yandexAdData)
            // The path is the object named by the rewarded config's reg, then the array under its
            // key, then the element at index getMl(); with getMl() of 0, the first element is
            // taken. Any missing step yields null and an empty creative id.
            val adJson = jsonObject.optJSONObject(yandexConfig.getReg())
                ?.optJSONArray(yandexConfig.getKey())
                ?.optJSONObject(yandexConfig.getMl().toInt())
            adCreativeId = adJson?.optString("id") ?: ""

            // If this array is absent, neither VAST nor JSON data is stored.
            adJson?.optJSONArray(yandexConfig.getRawCidRawData())
                ?.run {
                    for (i in 0 until length()) {
                        try {
                            val it = this.optJSONObject(i)
                            // The entry whose regAlt field equals reg carries the Base64 encoded VAST
                            if (it != null && it.optString(regAlt) == reg) {
                                val base64Data = it.optJSONObject(rawDataAlt)
                                    ?.optJSONObject(cid)
                                    ?.optString(ymcBidSettings.getKey())
                                if (base64Data.isNullOrBlank()) {
                                    it.optJSONObject(rawDataAlt)
                                        ?.optJSONObject(cid)
                                        ?.optString(ymcBidSettings.getKey())
                                }
                                this@YandexRewardedAdapter4.adVastData = String(
                                    Base64.decode(base64Data, Base64.DEFAULT),
                                    StandardCharsets.UTF_8
                                )
                                this@YandexRewardedAdapter4.adDataType = AdDataType.VAST
                                // Skips the JSON fallback below for this entry.
                                continue
                            }
                        } catch (e: Exception) {
                            Logger.logException(e)
                        }
                        // While no VAST has been found, the whole payload is kept as JSON and the
                        // type switches to JSON; a later VAST match switches it back to VAST.
                        adVastData ?: run {
                            adDataType = AdDataType.JSON
                            adJsonData = JSONObject(yandexAdData)
                        }
                    }
                }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun prepare() {
    }

    override fun getCreativeId(): String {
        return adCreativeId
    }

    override fun release() {
        // Only the VAST string is cleared, which lets the next extract run again; the creative id,
        // JSON and type keep their values until overwritten.
        adVastData = null
    }

    override fun getAdType(): AdCreativeType = AdCreativeType.VIDEO

    override fun getData() = if (adDataType == AdDataType.JSON) adJsonData else adVastData
    fun isJsonData() = adDataType == AdDataType.JSON

}
