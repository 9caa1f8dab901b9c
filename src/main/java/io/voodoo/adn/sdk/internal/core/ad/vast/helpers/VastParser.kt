/*
 * Contract for a suspending parser that turns VAST XML text into a Vast model or a VastError
 * inside Result.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.helpers

import io.voodoo.adn.sdk.internal.core.ad.vast.model.Vast
import io.voodoo.adn.sdk.internal.core.ad.vast.model.VastError
import io.voodoo.adn.sdk.internal.core.shared.model.Result

internal interface VastParser {
    suspend operator fun invoke(vastXml: String): Result<Vast, VastError>
}
