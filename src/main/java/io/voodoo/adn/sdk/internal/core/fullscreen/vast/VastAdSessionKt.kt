/*
 * A suspending entry point that only calls the controller's show.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

/** Starts the ad on its screen, once the renderers are attached: the linear video plays first. */
internal suspend fun runVastAdSession(controller: VastFullscreenAdController) {
    controller.show()
}
