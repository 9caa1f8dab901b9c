/*
 * Maps a loading-strategy key, "0" or "1", to how composite creatives load.
 */
package io.voodoo.adn.sdk.internal.domain.model

/** How the creatives of a composite ad load: all together, or the main one first and the rest behind it. */
internal enum class AssetLoadingStrategy(val key: String) {
    IN_PARALLEL(key = "0"),
    MAIN_FIRST(key = "1"),
}
