package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The SDK's coroutine scopes. */
object CoroutineScopes {
    @JvmField
    val appScope = ScopeHolder()

    class ScopeHolder {
        private val scope = CoroutineScope(SupervisorJob())

        fun getScope(): CoroutineScope = scope
    }
}
