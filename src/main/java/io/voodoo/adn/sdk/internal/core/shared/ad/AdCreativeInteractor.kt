/*
 * Callbacks through which a creative controller reports clicks, displays, errors and closing to
 * its owner.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate

interface AdCreativeInteractor {

    fun onCreativeClick(assetType: AssetType, xyCoordinate: XYCoordinate? = null)

    fun onCreativeDisplayed()

    fun onCreativeError(error: String?)

    fun onCreativeClose()
}
