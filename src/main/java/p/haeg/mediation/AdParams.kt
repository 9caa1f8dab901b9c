/*
 * Holds the fields of one server request as mutable properties, filled piecemeal by renderers,
 * reporters and data enrichers, and turns them into the request body with toJson. Formats become
 * lowercased enum names and networks their lowercase names.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * The parameters of a request to the SDK's servers. For an ad's report they hold what is known of the ad (unit ids,
 * network, mediator, formats), of its creative (tag, html, content, video URL), and the report's type and details.
 */
class AdParams(val clientEnabled: Boolean = false) {
    var adUnitId: String? = null
    var adSdk: AdSdk? = null
    var adFormat: AdFormat? = null
    var contentFormat: AdFormat? = null
    var mediatorAdUnitId: String? = null
    var mediatorSdk: AdSdk? = null
    var tag: String? = null
    var html: String? = null
    var content: JSONObject? = null
    var videoUrl: String? = null
    var reportType: String? = null
    var details: JSONObject? = null

    /**
     * Starts from the primary constructor, so clientEnabled is false for every instance built this
     * way.
     */
    constructor(adUnitId: String?, adSdk: AdSdk?) : this() {
        this.adUnitId = adUnitId
        this.adSdk = adSdk
    }

    /** The report body: every value that is set. */
    fun toJson(): JSONObject = JSONObject().apply {
        // Putting a null value into org.json's JSONObject removes the key, so unset fields are
        // left out of the body rather than written as null. An instance built only from a unit id
        // and a network gives a body with just "ad_unit_id" and "ad_network".
        put("ad_unit_id", adUnitId)
        put("ad_network", adSdk?.lowerCaseName)
        put("ad_format", adFormat?.name?.lowercase())
        put("content_format", contentFormat?.name?.lowercase())
        put("mediator_unit_id", mediatorAdUnitId)
        put("mediator", mediatorSdk?.lowerCaseName)
        put("tag", tag)
        put("html", html)
        put("content", content)
        put("video_url", videoUrl)
        put("report_type", reportType)
        put("details", details)
    }
}
