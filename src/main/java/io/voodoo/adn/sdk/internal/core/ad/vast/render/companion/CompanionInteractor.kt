/*
 * Declares the callbacks by which an end-card view reports dismissal, errors, display and clicks.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

/** What the end card's view reports to its controller. */
internal interface CompanionInteractor {
    fun onDismiss()

    fun onError(error: String?)

    fun onDisplayed()

    fun onClickThrough()

    fun onPrivacyClick()
}
