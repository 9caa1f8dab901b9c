/*
 * Declares how an MRAID creative is driven. Markup goes in through a suspending load that returns
 * success or an error message, and the creative is then shown in the view the controller exposes.
 * Clicks, dismissal and impressions arrive on the event flow, and destroy and lifecycle handling
 * come from the inherited interfaces.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.render

import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import kotlinx.coroutines.flow.Flow

/** Runs an HTML creative in a web view under MRAID. */
internal interface MraidAdController : Destroyable, LifecycleAware {
    val event: Flow<MraidAdControllerEvent>

    /** hasCustomLoadComplete: the markup reports its own end of loading (an adn://load-success navigation). */
    suspend fun load(content: String, hasCustomLoadComplete: Boolean = false): Result<Unit, String>

    fun isLoaded(): Boolean

    fun show()

    fun adView(): View

    fun setTag(value: String)
}
