/*
 * Declares what a VAST linear creative renderer must do: show a linear model, take layout config
 * and an interactor, and inherit destroy and lifecycle hooks.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.linear

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastLinearModel
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware

internal interface LinearRenderer : Destroyable, LifecycleAware {
    suspend fun show(linear: VastLinearModel)

    fun applyLayoutConfig(config: AdRenderConfig)

    fun setInteractor(linearInteractor: LinearInteractor)
}
