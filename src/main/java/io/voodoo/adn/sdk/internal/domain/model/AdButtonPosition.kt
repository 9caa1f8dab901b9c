/*
 * Maps each ad button position key, "0" to "3", to the view alignment that places the button in
 * one corner.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.ViewAlignment

internal enum class AdButtonPosition(val key: String, val value: ViewAlignment) {

    TOP_LEFT(key = "0", value = ViewAlignment.TOP_START),
    TOP_RIGHT(key = "1", value = ViewAlignment.TOP_END),
    BOTTOM_LEFT(key = "2", value = ViewAlignment.BOTTOM_START),
    BOTTOM_RIGHT(key = "3", value = ViewAlignment.BOTTOM_END)

}
