/*
 * The caller sets the interactor and the layout config and attaches the creatives' views once.
 * showCreative then picks one by its index in the list given to attachCreatives.
 * adjustClickSizeRatioAfterClick applies the post-click clickable size.
 */
package io.voodoo.adn.sdk.internal.core.fullscreen.composite

import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware

/** The composite ad's view: the creatives' views, one shown at a time, under a dismiss and a privacy button. */
internal interface CompositeFullscreenAdRenderer : Destroyable, LifecycleAware {
    fun setInteractor(adInteractor: CompositeFullscreenAdInteractor)

    fun applyLayoutConfig(config: AdRenderConfig)

    fun attachCreatives(creatives: List<View>)

    fun showCreative(creativeIndex: Int)

    fun adjustClickSizeRatioAfterClick()
}
