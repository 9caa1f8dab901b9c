/*
 * Holds string error-code constants for composite ad failures.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.model

internal object CompositeAdError {
    const val NoCreativeError = "NoCreativeError"
    const val ParsingError = "ParsingError"
}
