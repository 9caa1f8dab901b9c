/*
 * Groups error label constants for web stream ads; it currently holds one for parsing.
 */
package io.voodoo.adn.sdk.internal.core.ad.webstream.model

internal object WebStreamAdError {
    const val ParsingError = "ParsingError"
}
