/*
 * Contract for reading the latest known connection, suspending until one exists, and checking
 * internet capability.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

internal interface ConnectionStatusService {
  fun currentConnectionInfo(): ConnectionInfo?
  suspend fun awaitConnection(): ConnectionInfo
  fun isNetworkAvailable(): Boolean
}
