/*
 * Contract for a fullscreen web-stream ad: suspend loading that yields success or error text,
 * showing, lifecycle hooks, destruction, and an event stream.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.webstream

import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import kotlinx.coroutines.flow.Flow

internal interface WebStreamFullscreenAdController : Destroyable, LifecycleAware {
    suspend fun load(): Result<Unit, String>

    suspend fun show()

    fun canShow(): Boolean

    val event: Flow<WebStreamFullscreenAdEvent>
    fun adView(): View
    /**
     * Nullable, so an implementation may report no orientation.
     */
    fun adOrientation(): Int?
}
