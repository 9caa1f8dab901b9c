/*
 * Four AD_CREATIVE kinds, including an unknown one, plus the VAST main video and its companion.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

/** The asset a click or an error comes from. */
enum class AssetType {
    AD_CREATIVE_MRAID,
    AD_CREATIVE_STATIC,
    AD_CREATIVE_VIDEO,
    AD_CREATIVE_UNKNOWN,
    VAST_MAIN,
    VAST_COMPANION,
}
