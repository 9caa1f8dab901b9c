/*
 * Callbacks for when an ad image is shown or clicked.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

interface AdImageViewListener {

    fun onDisplayed()

    fun onClicked(xyCoordinate: XYCoordinate?)
}
