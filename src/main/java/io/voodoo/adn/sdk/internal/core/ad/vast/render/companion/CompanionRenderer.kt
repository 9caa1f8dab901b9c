/*
 * Declares the end-card view contract. An interactor receives the view's callbacks and a layout
 * config sets its presentation. A companion model is loaded with feature config and then shown,
 * both suspending. renderingState reports how far rendering got, and destroy and lifecycle
 * handling come from the inherited interfaces.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render.companion

import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastCompanionModel
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig

/** The end card's view: the companion creative under a close and a privacy button. */
internal interface CompanionRenderer : Destroyable, LifecycleAware {
    fun setInteractor(companionInteractor: CompanionInteractor)

    fun applyLayoutConfig(config: AdRenderConfig)

    suspend fun load(companion: VastCompanionModel, featureConfig: AdFeatureConfig)

    suspend fun show()

    fun renderingState(): RenderState

    fun adjustClickSizeRatioAfterClick()
}
