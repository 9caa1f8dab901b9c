/*
 * Lazily builds one shared SdkDefaultInjector and hands out it or its local data service.
 */
package io.voodoo.adn.sdk.internal.service.injector

import io.voodoo.adn.sdk.internal.data.api.LocalDataServiceImpl

private val Instance by lazy { SdkDefaultInjector() }

internal fun sdkInjectorInstance(): SdkInjector = Instance

internal fun localDataInstance(): LocalDataServiceImpl = Instance.localDataService
