/*
 * Holds the linear controller and the optional companion controller built for one VAST ad, and
 * exposes them as main() and secondary(). build must run before either getter returns a
 * controller. Each build destroys the previous controllers before replacing them. destroy tears
 * both down and clears the references.
 */
package io.voodoo.adn.sdk.internal.core.ad.vast.render

import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionController
import io.voodoo.adn.sdk.internal.core.ad.vast.render.companion.CompanionControllerImpl
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearController
import io.voodoo.adn.sdk.internal.core.ad.vast.render.linear.LinearControllerImpl
import io.voodoo.adn.sdk.internal.core.ad.vast.render.model.VastAdModel
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.services.ExternalLinkHandler
import io.voodoo.adn.sdk.internal.domain.model.AdFeatureConfig

internal class VastAdCreativeControllers: Destroyable {
    /**
     * Both fields are null before the first build, and after a destroy that completes; main() and
     * secondary() return them directly.
     */
    private var companionController: CompanionController? = null
    private var linearController: LinearController? = null

    fun build(
        ad: VastAdModel,
        renderConfig: AdRenderConfig,
        featureConfig: AdFeatureConfig,
        externalLinkHandler: ExternalLinkHandler
    ){
        // The linear controller is rebuilt on every build call, so main() always reflects the
        // latest ad; the replaced one is destroyed.
        linearController?.destroy()
        linearController = LinearControllerImpl(
            vastLinear = ad.linear,
            adRenderConfig = renderConfig,
            externalLinkHandler = externalLinkHandler,
        )
        // The companion controller is replaced on every build call, and is null when the ad has
        // no companion
        companionController?.destroy()
        companionController = ad.companion?.let {
            CompanionControllerImpl(
                companion = it,
                renderConfig = renderConfig,
                featureConfig = featureConfig,
                externalLinkHandler = externalLinkHandler,
            )
        }
    }

    fun main() = linearController

    @Suppress("MemberVisibilityCanBePrivate")
    fun secondary() = companionController

    override fun destroy() {
        // runCatching swallows any exception. If the linear destroy throws, the companion is not
        // destroyed and neither reference is cleared, so the getters can still return the old
        // controllers.
        runCatching {
            linearController?.destroy()
            companionController?.destroy()
            // The references are cleared only after both destroy calls return.
            linearController = null
            companionController = null
        }
    }
}
