/*
 * Holds one process-wide AdCreativeRepositoryImpl, built lazily on first access from the
 * application context and shared HTTP client, and returns it as AdCreativeRepository.
 */
package io.voodoo.adn.sdk.internal.core.shared.repository

import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import io.voodoo.adn.sdk.internal.core.shared.utils.applicationContext

private val instance: AdCreativeRepositoryImpl by lazy {
  AdCreativeRepositoryImpl(
    appContext = applicationContext(),
    httpClient = httpClientInstance(),
  )
}

internal fun adCreativeRepository(): AdCreativeRepository {
  return instance
}
