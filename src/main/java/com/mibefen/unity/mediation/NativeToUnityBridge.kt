package com.mibefen.unity.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unity.harbor.bridge.CoroutineErrorHandlers
import unity.harbor.bridge.SendDataToUnityCoroutine

/** Sends the SDK's events to Unity off the main thread; a failing bridge is ignored. */
object NativeToUnityBridgeUtils {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun sendDataToUnityInBackgroundThread(bridge: NativeToUnityBridge, data: String) {
        CoroutineScope(Dispatchers.IO + CoroutineErrorHandlers.exceptionHandler)
            .launch(block = SendDataToUnityCoroutine(bridge, data, null) as suspend CoroutineScope.() -> Unit)
    }
}
