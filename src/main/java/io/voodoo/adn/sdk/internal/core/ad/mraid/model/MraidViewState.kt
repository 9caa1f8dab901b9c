/*
 * Lists the five MRAID view states, each with the string the page's state query returns.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.model

/** MRAID view state; value is what the page's mraid.getState() answers. */
internal enum class MraidViewState(val value: String) {
    Loading("loading"),
    Default("default"),
    Resized("resized"),
    Expanded("expanded"),
    Hidden("hidden"),
}
