/*
 * Runs the SDK's one-time setup and publishes its status through a state flow. The first
 * initialize call initializes the injector, stores the mediation type, then reports success, or
 * failure on any exception. Later calls only report the current status. Callers can poll, suspend
 * until a final status or register a success listener.
 */
package io.voodoo.adn.sdk.internal.service.manager

import android.content.Context
import io.voodoo.adn.sdk.internal.logger.AdnLogger
import io.voodoo.adn.sdk.internal.service.injector.localDataInstance
import io.voodoo.adn.sdk.internal.service.injector.sdkInjectorInstance
import io.voodoo.adn.sdk.open.AdnInitializationCallback
import io.voodoo.adn.sdk.open.AdnInitializationStatus
import io.voodoo.adn.sdk.open.AdnMediationType
import io.voodoo.adn.sdk.open.OnSdkInitializedListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

object SdkInitializationManager : SdkInitializer {

    private const val TAG = "SdkInitializationManager"

    private var initListener: OnSdkInitializedListener? = null

    private val isInitCalled = AtomicBoolean(false)

    override fun initialize(
        context: Context,
        mediationType: AdnMediationType,
        initializationCallback: AdnInitializationCallback?,
    ) {
        // compareAndSet lets exactly one caller run setup even under concurrent calls. The flag
        // stays true after a failure, so setup is not run again.
        if (isInitCalled.compareAndSet(false, true)) {
            try {
                setAndGet(AdnInitializationStatus.INITIALIZING)
                sdkInjectorInstance().init(context)
                localDataInstance().saveMediationType(mediationType)
                initializationCallback?.onCompletion(
                    setAndGet(AdnInitializationStatus.INITIALIZED_SUCCESS)
                )
                // The stored listener is notified only after success; a failure leaves it
                // uncalled.
                initListener?.onComplete()
            } catch (e: Exception) {
                AdnLogger.e(TAG, e)
                initializationCallback?.onCompletion(
                    setAndGet(AdnInitializationStatus.INITIALIZED_FAILURE)
                )
            }
        } else {
            // A repeat call made while the first is still running receives INITIALIZING.
            initializationCallback?.onCompletion(initStatus.value)
        }
    }

    /**
     * Holds the latest status; awaitInitializationComplete suspends on it until a final value
     * appears.
     */
    private val initStatus = MutableStateFlow(AdnInitializationStatus.NOT_INITIALIZED)

    override fun isInitialized(): Boolean {
        return initStatus.value == AdnInitializationStatus.INITIALIZED_SUCCESS
    }

    // Suspends until initialization has finished, successfully or not
    override suspend fun awaitInitializationComplete() = initStatus.first { status ->
        (status == AdnInitializationStatus.INITIALIZED_FAILURE
                || status == AdnInitializationStatus.INITIALIZED_SUCCESS)
    }

    override fun subscribeOnSdkInitialized(listener: OnSdkInitializedListener) {
        if (isInitialized()) {
            listener.onComplete()
        } else {
            // Replaces any earlier listener, so only the most recent one is called by initialize.
            initListener = listener
        }
    }

    /**
     * Returns the value it writes, so each callback gets exactly what the flow's collectors see.
     */
    private fun setAndGet(status: AdnInitializationStatus): AdnInitializationStatus {
        initStatus.value = status
        return status
    }
}
