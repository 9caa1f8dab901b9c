/*
 * Contract for SDK setup: start initialization with a context and mediation type, then check
 * readiness, suspend until setup ends or get notified on success.
 */
package io.voodoo.adn.sdk.internal.service.manager

import android.content.Context
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.OnSdkInitializedListener

interface SdkInitializer {

    fun initialize(
        context: Context,
        mediationType: AdnMediationType,
        initializationCallback: AdnInitializationCallback? = null
    )

    fun isInitialized(): Boolean

    /**
     * Returns the final status, either success or failure.
     */
    suspend fun awaitInitializationComplete(): AdnInitializationStatus

    fun subscribeOnSdkInitialized(listener: OnSdkInitializedListener)
}
