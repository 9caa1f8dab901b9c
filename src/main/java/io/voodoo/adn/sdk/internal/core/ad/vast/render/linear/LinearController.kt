/*
 * Declares the linear-video controller. A renderer is attached together with the lifecycle it
 * follows, the suspending show plays the video on it, and playback events arrive on the event
 * flow.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import kotlinx.coroutines.flow.Flow

/** Plays the linear video of a VAST ad on its renderer, fires its trackers and reports its events. */
internal interface LinearController : Destroyable {
    val event: Flow<VastLinearEvent>

    fun attachRender(linearRenderer: LinearRenderer, lifecycle: Lifecycle)

    suspend fun show()
}
