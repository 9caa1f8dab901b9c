/*
 * Wires the shared services. Analytics goes to an AnalyticsTracker that combines a network state
 * service with a tracker repository, which sits over the remote API and the local data service.
 * The bid token repository reads the same local data service. Both lazy properties are built on
 * first read, each with its own NetworkStateServiceImpl, and init prepares the context and the
 * local data they use.
 */
package io.voodoo.adn.sdk.internal.service.injector

import android.content.Context
import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.services.httpClientInstance
import io.voodoo.adn.sdk.internal.core.shared.utils.setApplicationContext
import io.voodoo.adn.sdk.internal.data.api.LocalDataServiceImpl
import io.voodoo.adn.sdk.internal.data.api.RemoteApiServiceImpl
import io.voodoo.adn.sdk.internal.data.repository.BidTokenRepositoryImpl
import io.voodoo.adn.sdk.internal.data.repository.TrackerRepositoryImpl
import io.voodoo.adn.sdk.internal.domain.repository.BidTokenRepository
import io.voodoo.adn.sdk.internal.domain.service.NetworkStateServiceImpl
import io.voodoo.adn.sdk.internal.service.analytics.AnalyticsTracker
import io.voodoo.adn.sdk.internal.service.analytics.SdkAnalytics
import io.voodoo.adn.sdk.internal.service.analytics.SdkAnalyticsImpl

/**
 * The local data service exists from the start (SdkManager reads it before initialize); the
 * services that need the context are built on first use, after init.
 */
internal class SdkDefaultInjector : SdkInjector {
    val localDataService: LocalDataServiceImpl = LocalDataServiceImpl()

    /**
     * Kotlin's lazy is synchronized by default, so threads reading it at the same time share one
     * instance.
     */
    override val sdkAnalytics: SdkAnalytics by lazy {
        SdkAnalyticsImpl(
            AnalyticsTracker(
                TrackerRepositoryImpl(RemoteApiServiceImpl(httpClientInstance()), localDataService),
                NetworkStateServiceImpl(),
            )
        )
    }

    override val bidTokenRepository: BidTokenRepository by lazy {
        BidTokenRepositoryImpl(localDataService, NetworkStateServiceImpl())
    }

    /**
     * The shared application context is set before anything else runs, so whatever the next two
     * steps read from it is already there.
     */
    override fun init(context: Context) {
        setApplicationContext(context)
        localDataService.init(context)
        // Cached creatives past their time to live, and downloads cut short, go at each start.
        adCreativeRepository().tryCleanup()
    }
}
