/*
 * Lets callers reach the analytics service and the bid token repository without knowing how they
 * are built; SdkDefaultInjector is the implementation shown.
 */
package io.voodoo.adn.sdk.internal.service.injector

import android.content.Context
import io.voodoo.adn.sdk.internal.domain.repository.BidTokenRepository
import io.voodoo.adn.sdk.internal.service.analytics.SdkAnalytics

/** Holds the SDK's shared services; init(context) runs once, from AdnSdk.initialize. */
internal interface SdkInjector {
    val sdkAnalytics: SdkAnalytics
    val bidTokenRepository: BidTokenRepository

    fun init(context: Context)
}
