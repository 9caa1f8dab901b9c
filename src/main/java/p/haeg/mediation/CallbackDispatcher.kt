/*
 * Launches a coroutine in the app scope on the chosen dispatcher and calls onResult there. The
 * caller returns without waiting for the callback.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/** Hands a config result to its callback on the given dispatcher. */
object CallbackDispatcher {
    @JvmStatic
    fun dispatchResult(dispatcher: CoroutineDispatcher, callback: AhCallback, result: SyncResult, loader: ConfigLoader) {
        CoroutineScopes.appScope.getScope().launch(dispatcher) {
            callback.onResult(result)
        }
    }
}
