/*
 * String tags that mark ad views: the close and skip buttons, the click zone, and the video, image
 * and HTML creatives.
 */
package io.voodoo.adn.sdk.internal.core.shared.constants

object AdViewTags {

    const val CLOSE_BUTTON_TAG = "AdClose"
    const val SKIP_BUTTON_TAG = "AdSkip"

    const val CLICK_ZONE_TAG = "clickZone"

    const val CREATIVE_VIDEO_TAG = "AdVideoCreative"
    const val CREATIVE_IMAGE_TAG = "AdImageCreative"
    const val CREATIVE_HTML_TAG = "AdHtmlCreative"
}
