/*
 * Implemented by components that must pause and resume with the host screen once given its
 * lifecycle.
 */
package io.voodoo.adn.sdk.internal.core.shared.utils

import androidx.lifecycle.Lifecycle

/** Follows the host screen's lifecycle once registered (pausing and resuming with it). */
interface LifecycleAware {
    fun registerLifeCycle(lifecycle: Lifecycle)
}
