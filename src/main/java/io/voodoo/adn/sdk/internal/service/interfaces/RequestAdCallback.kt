/*
 * Receives an ad request's outcome: an AdError on failure or the AdInfo on success.
 */
package io.voodoo.adn.sdk.internal.service.interfaces

import io.voodoo.adn.sdk.internal.domain.model.AdError
import io.voodoo.adn.sdk.internal.domain.model.AdInfo

internal interface RequestAdCallback {

    fun onRequestAdFailed(error: AdError)

    fun onRequestAdSuccess(data: AdInfo)

}
