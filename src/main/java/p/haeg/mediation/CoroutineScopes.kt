/*
 * Every scope is built on a SupervisorJob, so one failing coroutine cancels neither its siblings
 * nor the scope. The app scope is made once and has no cancel; release on null does nothing.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** The SDK's coroutine scopes: the app-wide one, and one per watched ad. */
object CoroutineScopes {
    @JvmField
    val appScope = ScopeHolder()

    @JvmField
    val scopes = ScopeFactory()

    class ScopeHolder {
        private val scope = CoroutineScope(SupervisorJob())

        fun getScope(): CoroutineScope = scope
    }

    class ScopeFactory {
        /** A scope for one watched ad; [release] cancels what still runs in it. */
        fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob())

        fun release(scope: CoroutineScope?) {
            scope?.cancel()
        }
    }
}
