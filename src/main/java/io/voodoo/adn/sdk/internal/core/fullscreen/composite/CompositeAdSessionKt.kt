/*
 * A suspending entry point that only calls the controller's show.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

/** Starts the ad on its screen, once the renderer is attached: the first creative shows. */
internal suspend fun runAdController(ad: CompositeFullscreenAdController) {
    ad.show()
}
