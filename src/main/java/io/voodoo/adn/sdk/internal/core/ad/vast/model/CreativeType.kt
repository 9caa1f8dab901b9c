/*
 * Classifies a StaticResource's creativeType attribute. After trimming and lower-casing, any
 * image/ type is Image and the three JavaScript MIME names are JS. Anything else, null included,
 * gives null, and the parser then drops the resource.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** Kind of a StaticResource, from its creativeType MIME type (image/... or a JavaScript type). */
enum class CreativeType {
    Image,
    JS;

    companion object {
        /** Null for any other MIME type. */
        fun from(mimeType: String?): CreativeType? {
            val type = mimeType?.trim()?.lowercase() ?: return null
            return when {
                type.startsWith("image/") -> Image
                type == "application/javascript" || type == "application/x-javascript" || type == "text/javascript" -> JS
                else -> null
            }
        }
    }
}
