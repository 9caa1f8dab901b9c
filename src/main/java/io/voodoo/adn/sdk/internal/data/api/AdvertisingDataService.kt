/*
 * Declares a suspending lookup of the device's advertising info, which may be null.
 */
package io.voodoo.adn.sdk.internal.data.api

import io.voodoo.adn.sdk.internal.domain.model.AdvertisingInfo

interface AdvertisingDataService {
    suspend fun getAdvertisingInfo(): AdvertisingInfo?
}
