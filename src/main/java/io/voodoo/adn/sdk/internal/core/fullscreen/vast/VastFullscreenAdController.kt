/*
 * Contract for a VAST ad. load returns success or a text error. attachRenders supplies the video
 * view, the end-card view and the screen's lifecycle. canShow and adOrientation help the caller
 * decide on opening the screen. show runs the ad, and results stream from event.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.vast

import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionRenderer
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearRenderer
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import kotlinx.coroutines.flow.Flow

/** Runs one VAST ad: the linear video, then its companion end card. */
internal interface VastFullscreenAdController : Destroyable {
    val event: Flow<VastFullscreenAdEvent>

    suspend fun load(): Result<Unit, String>

    fun attachRenders(linearRender: LinearRenderer, companionRenderer: CompanionRenderer, lifecycle: Lifecycle)

    fun adOrientation(): Int?

    fun canShow(): Boolean

    suspend fun show()
}
