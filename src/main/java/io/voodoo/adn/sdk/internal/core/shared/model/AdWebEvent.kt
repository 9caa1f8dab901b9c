package io.voodoo.adn.sdk.internal.core.shared.model

import android.net.Uri

/**
 * A command an HTML creative sends to the SDK by navigating to scheme://command?params, where the
 * scheme is mraid (commands of the MRAID script, answered over the bridge) or adn (the SDK's own
 * markup): close, expand, open, resize, setOrientationProperties, playVideo, transition, privacy.
 */
internal sealed class AdWebEvent(val type: AdWebEventType, val command: String) {
    class Close(type: AdWebEventType) : AdWebEvent(type, CLOSE)

    class Expand(type: AdWebEventType) : AdWebEvent(type, EXPAND)

    /** url is the page to open; assetType, when given, names the creative that was clicked. */
    class Open(type: AdWebEventType, val url: String?, val assetType: AssetType?) : AdWebEvent(type, OPEN)

    class Resize(type: AdWebEventType) : AdWebEvent(type, RESIZE)

    class SetOrientationProperties(type: AdWebEventType) : AdWebEvent(type, SET_ORIENTATION_PROPERTIES)

    class PlayVideo(type: AdWebEventType, val uri: String?) : AdWebEvent(type, PLAY_VIDEO)

    data object Transition : AdWebEvent(AdWebEventType.ADN, TRANSITION)

    data object Privacy : AdWebEvent(AdWebEventType.ADN, PRIVACY)

    companion object {
        private const val CLOSE = "close"
        private const val EXPAND = "expand"
        private const val OPEN = "open"
        private const val RESIZE = "resize"
        private const val SET_ORIENTATION_PROPERTIES = "setOrientationProperties"
        private const val PLAY_VIDEO = "playVideo"
        private const val TRANSITION = "transition"
        private const val PRIVACY = "privacy"

        /** Null for another scheme or an unknown command. */
        fun from(uri: Uri): AdWebEvent? {
            val type = AdWebEventType.entries.find { it.scheme == uri.scheme } ?: return null
            return when (uri.host) {
                CLOSE -> Close(type)
                EXPAND -> Expand(type)
                OPEN -> Open(
                    type,
                    uri.getQueryParameter("url"),
                    uri.getQueryParameter("assetType")?.let { name -> AssetType.entries.find { it.name == name } },
                )
                RESIZE -> Resize(type)
                SET_ORIENTATION_PROPERTIES -> SetOrientationProperties(type)
                PLAY_VIDEO -> PlayVideo(type, uri.getQueryParameter("uri"))
                TRANSITION -> Transition
                PRIVACY -> Privacy
                else -> null
            }
        }
    }
}
