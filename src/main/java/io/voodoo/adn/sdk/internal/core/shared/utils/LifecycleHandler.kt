/*
 * Bridges an androidx Lifecycle to two callbacks: the constructor registers an observer that calls
 * onResume on ON_START and onPause on ON_STOP, and destroy unregisters it, so callbacks keep
 * firing until destroy is called.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable

class LifecycleHandler(
    private val lifecycle: Lifecycle,
    onResume: () -> Unit,
    onPause: () -> Unit
) : Destroyable {

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> onResume()
            Lifecycle.Event.ON_STOP -> onPause()
            else -> Unit
        }
    }

    init {
        // A newly added observer receives the events up to the lifecycle's current state, so
        // registering while already started calls onResume immediately.
        lifecycle.addObserver(lifecycleObserver)
    }

    override fun destroy() {
        lifecycle.removeObserver(lifecycleObserver)
    }
}
