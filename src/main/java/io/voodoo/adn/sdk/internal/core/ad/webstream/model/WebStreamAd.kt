/*
 * Deserializes a web-stream ad's payload and builds its render model. Tracker lists default to
 * empty when the payload omits them. toModel passes the fields across, renaming html to content
 * and impressionTrackers to impressionTracking.
 */
package io.voodoo.adn.sdk.internal.core.ad.webstream.model

import io.voodoo.adn.sdk.internal.core.ad.webstream.render.WebStreamAdModel
import kotlinx.serialization.Serializable

/** The adm of a web-stream ad: its HTML, impression and click trackers, and the click-through URL. */
@Serializable
internal class WebStreamAd(
    val html: String,
    val impressionTrackers: List<String> = emptyList(),
    val clickTrackers: List<String> = emptyList(),
    val clickThroughUrl: String? = null,
) {
    fun toModel(): WebStreamAdModel = WebStreamAdModel(
        content = html,
        impressionTracking = impressionTrackers,
        clickTrackers = clickTrackers,
        clickThroughUrl = clickThroughUrl,
    )
}
