/*
 * Turns an AppLovin MAX ad into a flat JSON object of creative and network fields, and reshapes
 * metadata JSON so the ortb_response payload sits under ortb_response.value.native. The metadata
 * path edits the extractor's own JSONObject in place and returns it, or returns null when there is
 * no JSONObject to work on.
 */
package p.haeg.mediation

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAd
import kotlin.text.split
import org.json.JSONObject

internal class AppLovinNativeAdapter2 : JsonExtractor {
    override fun toJson(nativeAd: Any): JSONObject {
        return JSONObject().apply {
            (nativeAd as? MaxAd)?.run {
                this.nativeAd?.run {
                    icon?.let {
                        put("icon", it.uri)
                    }
                    // With org.json, putting a null value removes the key, so absent ad fields are
                    // simply left out.
                    put("advertiser", advertiser)
                    put("body", body)
                    put("callToActionText", callToAction)
                    put("mediaContentAspectRatio", mediaContentAspectRatio)
                    put("title", title)
                }
                put("dspName", dspName)
                put("dspId", dspId)
                put("networkName", networkName)
                put("networkPlacement", networkPlacement)
                put("placement", placement)
                put("revenue", revenue)
                put("revenuePrecision", revenuePrecision)
                put("adReviewCreativeId", adReviewCreativeId)
                // Written as width and height joined by x, e.g. 320 by 50 gives "320x50".
                put("size", "${size.width}x${size.height}")
            }
        }
    }

    override fun toJson(nativeAd: Any, metaDataExtractor: MetaDataExtractor<*>?): JSONObject? {
        return metaDataExtractor?.let {
            if (it.data is JSONObject) {
                addNativeField(it.data as JSONObject)
            } else null
        }
    }

    // Wraps ortb_response.value in a "native" object when that key is missing.
    fun addNativeField(jsonObject: JSONObject): JSONObject {
        try {
            val path = "ortb_response.value.native".split(".")
            var current = jsonObject
            // Walks ortb_response, then value, then native; e.g.
            // {ortb_response:{value:{assets:[]}}} becomes
            // {ortb_response:{value:{native:{assets:[]}}}}, while an object that already has
            // native is left unchanged.
            for ((i, key) in path.withIndex()) {
                if (current.has(key)) {
                    current = current.getJSONObject(key)
                } else if (i == path.lastIndex) {
                    val valueObject = JSONObject().put(path[2], current)
                    jsonObject.getJSONObject(path[0]).put(path[1], valueObject)
                    break
                }
            }
        } catch (error: Exception) {
            Logger.logException(error)
        }
        return jsonObject
    }
}
