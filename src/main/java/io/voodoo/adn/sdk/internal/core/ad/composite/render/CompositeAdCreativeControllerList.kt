/*
 * Builds one creative controller for each creative of a composite ad and keeps them in the ad's
 * order, so index 0 is the main creative and the rest are secondaries. The creative's type decides
 * which controller is made. Lookups read the list that build stored, and registerLifeCycle and
 * destroy act on every stored controller, so build must run before registerLifeCycle for that call
 * to reach anything.
 */
package io.voodoo.adn.sdk.internal.core.ad.composite.render

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdCreativeModel
import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdModel
import io.voodoo.adn.sdk.internal.core.ad.composite.render.model.CompositeAdType
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeHtmlController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeImageController
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeInteractor
import io.voodoo.adn.sdk.internal.core.shared.ad.AdCreativeVideoController
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.toAdWebConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.utils.LifecycleAware
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig

/**
 * List manager for the creative controller of a composite ad
 */
internal class CompositeAdCreativeControllerList : Destroyable, LifecycleAware {

    /**
     * Empty before build and after a completed destroy, and then every lookup returns null or an
     * empty list.
     */
    private var controllers: List<AdCreativeController> = emptyList()

    fun build(
        context: Context,
        ad: CompositeAdModel,
        renderConfig: AdRenderConfig,
        featureConfig: AdFeatureConfig,
        interactor: AdCreativeInteractor
    ) {
        // Each call replaces the whole list and keeps the order of ad.creatives.
        this.controllers = ad.creatives.map {
            creativeToController(
                context = context, model = it,
                renderConfig = renderConfig, featureConfig = featureConfig,
                interactor = interactor
            )
        }
    }

    /**
     * Null when the ad has no creatives.
     */
    fun main(): AdCreativeController? = controllers.getOrNull(0)

    fun secondaries(): List<AdCreativeController> {
        // With three controllers this returns those at indices 1 and 2, and a single controller
        // gives an empty list; subList is a view backed by controllers.
        return if (controllers.size > 1) {
            controllers.subList(1, controllers.size)
        } else {
            emptyList()
        }
    }

    fun all(): List<AdCreativeController> = controllers

    fun views(): List<View> = controllers.map { it.creativeView() }

    fun getAt(index: Int): AdCreativeController? = controllers.getOrNull(index)

    /**
     * Index 0 gives null because getOrNull(-1) is out of range, as does any index above the list
     * size.
     */
    fun previous(index: Int): AdCreativeController? = controllers.getOrNull(index-1)

    // Private Methods

    private fun creativeToController(
        context: Context,
        model: CompositeAdCreativeModel,
        renderConfig: AdRenderConfig,
        featureConfig: AdFeatureConfig,
        interactor: AdCreativeInteractor
    ): AdCreativeController {
        // The when has no else branch, so it must cover every CompositeAdType. Only the video
        // controller gets renderConfig, and only the HTML one gets featureConfig.
        return when (model.type) {
            CompositeAdType.IMAGE -> AdCreativeImageController(
                context = context,
                content = model.content,
                interactor = interactor
            )
            CompositeAdType.HTML -> AdCreativeHtmlController(
                context = context,
                content = model.content,
                config = featureConfig.toAdWebConfig(preload = true),
                interactor = interactor
            )
            CompositeAdType.VIDEO -> AdCreativeVideoController(
                context = context,
                content = model.content,
                renderConfig = renderConfig,
                interactor = interactor
            )
        }
    }

    // Override functions

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        controllers.forEach { it.registerLifeCycle(lifecycle) }
    }

    override fun destroy() {
        // runCatching swallows any exception; if one controller's destroy throws, the later
        // controllers are not destroyed and the list is not cleared.
        runCatching {
            controllers.forEach { it.destroy() }
            controllers = emptyList()
        }
    }
}
