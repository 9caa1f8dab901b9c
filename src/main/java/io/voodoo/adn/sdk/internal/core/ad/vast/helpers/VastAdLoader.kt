/*
 * Contract for a suspending loader that turns the adm string into a VastAdModel or a VastError
 * inside Result.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result

internal interface VastAdLoader {
    suspend operator fun invoke(adm: String): Result<VastAdModel, VastError>
}
