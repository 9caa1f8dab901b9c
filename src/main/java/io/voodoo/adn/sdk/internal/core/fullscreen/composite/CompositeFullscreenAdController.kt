/*
 * Contract for a composite ad. load returns success or a text error. attachRender hands over the
 * renderer with the screen's lifecycle. canShow and adOrientation let the caller decide whether
 * and how to open the screen. Results stream from event.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import kotlinx.coroutines.flow.Flow

/** Runs one composite ad: its creatives one after another, each close moving to the next. */
internal interface CompositeFullscreenAdController : Destroyable {
    val event: Flow<CompositeFullscreenAdEvent>

    suspend fun load(): Result<Unit, String>

    fun attachRender(render: CompositeFullscreenAdRenderer, lifecycle: Lifecycle)

    fun adOrientation(): Int?

    fun canShow(): Boolean

    suspend fun show()
}
