package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState

import kotlinx.coroutines.flow.Flow

/**
 * Couples the companion renderer's callbacks (via CompanionInteractor) with loading, showing and
 * teardown of one companion creative.
 */
internal interface CompanionController : Destroyable, CompanionInteractor {
    /**
     * Must be called before load, show or renderingState, which otherwise do nothing or report
     * NONE.
     */
    fun attachRender(companionRenderer: CompanionRenderer, lifecycle: Lifecycle)

    val event: Flow<VastCompanionEvent>

    /**
     * Load resources needed for the companion
     * @see [renderingState] to ensure everything is well-loaded.
     */
    suspend fun load()

    /**
     * Shows up the companion
     */
    suspend fun show()

    /**
     * Provide rendering state of the companion
     * @see [RenderState] for more information.
     */
    fun renderingState(): RenderState

    /**
     * Handle click on the linear creative
     */
    fun onLinearClickThrough()
}
