/*
 * Turns an ad request into a CallResult<AdInfo>. It decodes the bid payload carried by the request
 * as a BidResponse with the injected Json parser, then maps it to the domain model through
 * toModel. A missing payload or any failure in decoding or mapping comes back as an error result
 * instead of being thrown.
 */
package io.voodoo.adn.sdk.internal.data.repository

import io.voodoo.adn.sdk.internal.core.shared.services.jsonParserInstance
import io.voodoo.adn.sdk.internal.data.model.BidResponse
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.AdInfo
import io.voodoo.adn.sdk.internal.domain.repository.AdRepository
import io.voodoo.adn.sdk.internal.logger.AdnLogger
import io.voodoo.adn.sdk.open.AdnAdRequest

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

internal class AdRepositoryImpl(
    private val parser: Json = jsonParserInstance(),
) : AdRepository {

    override suspend fun requestAd(request: AdnAdRequest): CallResult<AdInfo> {
        // As a when expression this must be exhaustive, so a new AdnAdRequest subtype needs its
        // own branch here.
        return when (request) {
            is AdnAdRequest.BidRequest -> handleBidRequest(request)
        }
    }

    private fun handleBidRequest(request: AdnAdRequest.BidRequest): CallResult<AdInfo> {
        val bidPayload = request.bidPayload
        // A null payload returns an error at once, without logging and with no message on the
        // exception.
        if (bidPayload == null) {
            return CallResult.error(IllegalArgumentException())
        }
        // The catch covers both decoding and toModel, so a mapping failure is logged and returned
        // just like a parse error.
        return try {
            val rawResponse = parser.decodeFromString<BidResponse>(bidPayload)
            val response = rawResponse.toModel(request)

            CallResult.success(response)
        } catch (e: Exception) {
            AdnLogger.e(TAG, e)

            CallResult.error(e)
        }
    }

    companion object {
        const val TAG = "AdRepository"
    }
}
