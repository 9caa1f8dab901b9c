/*
 * Declares a suspending call that fetches ad information for an ad request, wrapped in a
 * CallResult.
 */
package io.voodoo.adn.sdk.internal.domain.repository

import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.open.AdnAdRequest

internal interface AdRepository {
    suspend fun requestAd(request: AdnAdRequest): CallResult<AdInfo>
}
