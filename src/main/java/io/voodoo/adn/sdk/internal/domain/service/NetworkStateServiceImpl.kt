/*
 * Answers connectivity queries by passing each call to a single ConnectionStatusService that this
 * instance creates and owns.
 */
package io.voodoo.adn.sdk.internal.domain.service

import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionInfo
import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionStatusService

internal class NetworkStateServiceImpl : NetworkStateService {
    private val networkService = ConnectionStatusService()
    override suspend fun currentConnectionInfo(): ConnectionInfo? {
        return networkService.currentConnectionInfo()
    }

    override suspend fun currentConnectionType(): String {
        // With no connection info, or a null type or value, this reports "offline" instead of
        // null.
        return networkService.currentConnectionInfo()?.type?.value ?: "offline"
    }

    override fun isNetworkAvailable(): Boolean {
        return networkService.isNetworkAvailable()
    }
}
