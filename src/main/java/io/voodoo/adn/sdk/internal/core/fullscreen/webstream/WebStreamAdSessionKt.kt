/*
 * An extension entry point that only calls the controller's show, suspending for as long as show
 * does.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

/** Starts the ad on its screen, once its view is attached: the web view becomes visible and reports the impression. */
internal suspend fun WebStreamFullscreenAdController.webStreamAdBlock() {
    show()
}
