/*
 * Lists the two placement types an MRAID ad can report, each with the string given to the page.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.model

/** MRAID placement type; value is what the page's mraid.getPlacementType() answers. */
internal enum class MraidPlacementType(val value: String) {
    Inline("inline"),
    Interstitial("interstitial"),
}
