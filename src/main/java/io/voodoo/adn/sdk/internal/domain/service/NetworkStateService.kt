/*
 * Abstracts connectivity queries into two suspending lookups of the current connection and one
 * synchronous availability check.
 */
package io.voodoo.adn.sdk.internal.domain.service

import io.voodoo.adn.sdk.internal.core.shared.services.ConnectionInfo

internal interface NetworkStateService {
    suspend fun currentConnectionInfo(): ConnectionInfo?
    suspend fun currentConnectionType(): String
    fun isNetworkAvailable(): Boolean
}
