/*
 * Maps a free-form type string to a creative kind by case-insensitive substring match.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.render.model

internal enum class CompositeAdType {
    HTML, IMAGE, VIDEO;

    companion object {
        private val HTML_REGEX = "html".toRegex(RegexOption.IGNORE_CASE)
        private val IMAGE_REGEX = "image".toRegex(RegexOption.IGNORE_CASE)
        private val VIDEO_REGEX = "video".toRegex(RegexOption.IGNORE_CASE)

        /**
         * Order matters: video is tested first, then html, then image, so "image/video" yields
         * VIDEO and "text/html" yields HTML; strings matching none give null.
         */
        fun from(type: String): CompositeAdType? {
            return when {
                VIDEO_REGEX.containsMatchIn(type) -> VIDEO
                HTML_REGEX.containsMatchIn(type) -> HTML
                IMAGE_REGEX.containsMatchIn(type) -> IMAGE
                else -> {
                    null
                }
            }
        }
    }
}
