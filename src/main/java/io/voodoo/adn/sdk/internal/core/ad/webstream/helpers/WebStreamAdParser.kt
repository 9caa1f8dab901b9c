package io.voodoo.adn.sdk.internal.core.ad.webstream.helpers

import io.voodoo.adn.sdk.internal.core.ad.webstream.render.WebStreamAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.Result

/**
 * Implementations report a malformed markup through the returned Result instead of throwing.
 */
interface WebStreamAdParser {
    /**
     * Parses an "ad markup" string expected to be a Json string.
     *
     * @param adm The Json as a [String]
     * @return A [Result] wrapping the produced [WebStreamAdModel] or the occurred exception.
     */
    suspend operator fun invoke(adm: String): Result<WebStreamAdModel, Exception>
}
