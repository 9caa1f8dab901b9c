/*
 * Work starts on an IO coroutine and checks the initializer first. Only after that check is the
 * repository supplier called, so the injector's services are not reached while the SDK is
 * uninitialized. Success yields the repository's token. An uninitialized SDK or an Error result
 * yields an error token built from a message. In every branch the token is delivered by switching
 * to the main dispatcher.
 */
package io.voodoo.adn.sdk.internal.service.controller

import io.voodoo.adn.sdk.internal.data.repository.buildBidTokenError
import io.voodoo.adn.sdk.internal.data.utils.CallResult
import io.voodoo.adn.sdk.internal.domain.repository.BidTokenRepository
import io.voodoo.adn.sdk.internal.service.injector.sdkInjectorInstance
import io.voodoo.adn.sdk.internal.service.manager.SdkInitializer
import io.voodoo.adn.sdk.internal.service.manager.sdkInitializerInstance
import io.voodoo.adn.sdk.open.AdnAdPlacement
import io.voodoo.adn.sdk.open.AdnBidTokenCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds one bid token off the main thread and hands it to the callback on the main thread. A
 * token that cannot be built (SDK not initialized, or any failure) is replaced by the error token.
 */
internal class BidTokenController(
    private val callback: AdnBidTokenCallback,
    private val sdkInitializer: SdkInitializer = sdkInitializerInstance(),
    private val repository: () -> BidTokenRepository = { sdkInjectorInstance().bidTokenRepository },
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) {
    // Returns at once; if the scope is already cancelled, the launched job never runs and the
    // callback is not called.
    fun execute(adPlacement: AdnAdPlacement) {
        scope.launch {
            val token = if (!sdkInitializer.isInitialized()) {
                buildBidTokenError(NOT_INITIALIZED)
            } else {
                when (val result = repository().buildBidToken(adPlacement)) {
                    is CallResult.Success -> result.value
                    is CallResult.Error -> buildBidTokenError(result.exception.message ?: result.exception.toString())
                }
            }
            // The callback runs on the main thread whatever the branch, so it may touch UI
            // directly.
            withContext(Dispatchers.Main) { callback.onComplete(token) }
        }
    }

    private companion object {
        const val NOT_INITIALIZED = "sdk not initialized"
    }
}
