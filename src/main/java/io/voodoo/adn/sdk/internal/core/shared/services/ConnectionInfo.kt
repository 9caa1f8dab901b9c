/*
 * Describes the current network: whether it is metered and its connection type.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

class ConnectionInfo(
  val isMetered: Boolean,
  val type: ConnectionType,
)
