/*
 * Decodes ad markup JSON into a WebStreamAd with the given Json instance, converts it to a
 * WebStreamAdModel, and returns the outcome as a Result.
 */
package io.voodoo.adn.sdk.internal.core.ad.webstream.helpers

import io.voodoo.adn.sdk.internal.core.ad.webstream.model.WebStreamAd
import io.voodoo.adn.sdk.internal.core.ad.webstream.render.WebStreamAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.services.jsonParserInstance
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class WebStreamAdParserImpl(
    private val parser: Json = jsonParserInstance()
) : WebStreamAdParser {

    override suspend fun invoke(adm: String): Result<WebStreamAdModel, Exception> {
        return try {
            Result.Success(parser.decodeFromString<WebStreamAd>(adm).toModel())
        } catch (e: Exception) {
            // Errors from decoding or from toModel become a Failure, so no Exception escapes to
            // the caller.
            Result.Failure(e)
        }
    }
}
