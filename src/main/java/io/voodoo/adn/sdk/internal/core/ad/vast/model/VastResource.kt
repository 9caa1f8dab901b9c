/*
 * Wraps three VAST resource kinds behind one content() call that yields the string to render. Only
 * Static changes its input, wrapping a JS source in a script tag; the others return the resource
 * string unchanged.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.model

sealed class VastResource {

    class Static(private val resource: StaticResource) : VastResource() {

        val isImageResource: Boolean
            get() = resource.creativeType == CreativeType.Image

        override fun content(): String {
            // The when has no else branch, so it compiles only while Image and JS cover every
            // CreativeType. A JS resource "a.js" yields <script src="a.js"></script>.
            return when (resource.creativeType) {
                CreativeType.Image -> resource.resource
                CreativeType.JS -> "<script src=\"${resource.resource}\"></script>"
            }
        }
    }

    class IFrame(private val resource: IFrameResource) : VastResource() {

        override fun content(): String {
            return resource.resource
        }
    }

    class Html(private val resource: HtmlResource) : VastResource() {

        override fun content(): String {
            return resource.resource
        }
    }

    abstract fun content(): String
}
