/*
 * Two callbacks, one for the close button and one for the privacy button drawn over the creatives.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

/** What the composite renderer's own buttons report to its controller. */
internal interface CompositeFullscreenAdInteractor {
    fun onCloseClick()

    fun onPrivacyClick()
}
