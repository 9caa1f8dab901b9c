/*
 * Four corners only; there is no centered or mid-edge option.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

/** Corner of the parent a button is pinned to. */
enum class ViewAlignment {
    TOP_START,
    TOP_END,
    BOTTOM_START,
    BOTTOM_END,
}
