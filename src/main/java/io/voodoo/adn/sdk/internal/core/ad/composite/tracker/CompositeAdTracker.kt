package io.voodoo.adn.sdk.internal.core.ad.composite.tracker

/**
 * Fires a list of tracking URLs, reporting through the Boolean whether it accepted them.
 */
internal interface CompositeAdTracker {
    fun track(urls: List<String>?): Boolean
}
