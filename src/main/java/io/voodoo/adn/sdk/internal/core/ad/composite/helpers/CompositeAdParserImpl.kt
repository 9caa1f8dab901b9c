/*
 * Decodes the adm JSON into a CompositeAd with the injected Json instance, then maps it to the
 * render model with toModel.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.helpers

import io.voodoo.adn.sdk.internal.core.ad.composite.model.CompositeAd
import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.jsonParserInstance

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/** Describe how to Parse a composite ad from the adm string of a bid response */
internal class CompositeAdParserImpl(
    private val parser: Json = jsonParserInstance(),
) : CompositeAdParser {

    override suspend operator fun invoke(adm: String): Result<CompositeAdModel, Exception> {
        return try {
            // Any exception, from decoding or from toModel, is caught below and returned as a
            // Failure instead of being thrown to the caller.
            val composite = parser.decodeFromString<CompositeAd>(adm)
            Result.Success(composite.toModel())
        } catch (exception: Exception) {
            return Result.Failure(exception)
        }
    }
}
