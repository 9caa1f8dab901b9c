/*
 * Common contract for a creative. load returns success or a text error, creativeView gives the
 * view to attach, show makes it visible, and renderingState reports how far it got. The lifecycle
 * hook does nothing by default.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import android.view.View
import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result

/** One creative (image, HTML or video) of an ad: loads its asset, gives its view, shows it. */
internal interface AdCreativeController : Destroyable {
    suspend fun load(): Result<Unit, String>

    fun show()

    fun creativeView(): View

    fun renderingState(): RenderState

    /** Only creatives that play media follow the screen's lifecycle. */
    fun registerLifeCycle(lifecycle: Lifecycle) = Unit
}
