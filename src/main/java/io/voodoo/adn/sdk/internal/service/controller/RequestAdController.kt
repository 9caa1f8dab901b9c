/*
 * Calls requestAd on an IO coroutine and hands the CallResult to the callback on the main
 * dispatcher. A Success passes its AdInfo on, and any Error, whatever its cause, becomes
 * PARSE_RESPONSE_ERROR.
 */
package io.voodoo.adn.sdk.internal.service.controller

import io.voodoo.adn.sdk.internal.data.repository.AdRepositoryImpl
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.model.AdError
import io.voodoo.adn.sdk.internal.domain.repository.AdRepository
import io.voodoo.adn.sdk.internal.service.interfaces.RequestAdCallback
import io.voodoo.adn.sdk.open.AdnAdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Turns one ad request into an AdInfo off the main thread and reports back on the main thread; a
 * payload that does not decode into a bid response is a parse error.
 */
internal class RequestAdController(
    private val callback: RequestAdCallback,
    private val repository: AdRepository = AdRepositoryImpl(),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) {
    /**
     * Returns at once; with a cancelled scope the job never runs and no callback fires.
     */
    fun execute(request: AdnAdRequest) {
        scope.launch {
            val result = repository.requestAd(request)
            withContext(Dispatchers.Main) {
                // The exception inside an Error is dropped, so the callback learns only that the
                // request failed, never why.
                when (result) {
                    is CallResult.Success -> callback.onRequestAdSuccess(result.value)
                    is CallResult.Error -> callback.onRequestAdFailed(AdError.PARSE_RESPONSE_ERROR)
                }
            }
        }
    }
}
