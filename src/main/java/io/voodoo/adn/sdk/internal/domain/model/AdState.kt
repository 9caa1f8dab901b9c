/*
 * The lifecycle states that a fullscreen ad handler moves through, in order.
 */
package io.voodoo.adn.sdk.internal.domain.model

/** States of one fullscreen ad handler: NONE -> LOADING -> LOADED -> SHOWING, back to NONE on error, close or destroy. */
internal enum class AdState {
    NONE,
    LOADING,
    LOADED,
    SHOWING,
}
