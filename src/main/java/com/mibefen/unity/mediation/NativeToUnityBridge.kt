/*
 * Queues each JSON string for the Unity bridge as its own coroutine on one shared scope, so
 * callers on any thread, such as AHUnityMediators.sendEvent, never wait for delivery.
 */
package com.mibefen.unity.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unity.harbor.bridge.CoroutineErrorHandlers
import unity.harbor.bridge.SendDataToUnityCoroutine

/** Sends the SDK's events to Unity off the main thread, one at a time in the order sent; a failing bridge is ignored. */
object NativeToUnityBridgeUtils {
    /**
     * limitedParallelism(1) lets only one send run at a time; the handler receives what a send
     * throws.
     */
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + CoroutineErrorHandlers.exceptionHandler)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun sendDataToUnityInBackgroundThread(bridge: NativeToUnityBridge, data: String) {
        scope.launch(block = SendDataToUnityCoroutine(bridge, data, null) as suspend CoroutineScope.() -> Unit)
    }
}
