package io.voodoo.adn.sdk.internal.core.shared.services

import io.voodoo.adn.sdk.internal.core.shared.utils.applicationContext

/** A new service (with its own network callback) over the SDK's application context. */
internal fun ConnectionStatusService(): ConnectionStatusService = ConnectionStatusServiceImpl(applicationContext())
