/*
 * Resolves the content string to a local file through the repository, then has an image view
 * render it, tracking progress in a render state. The view reports clicks and displays back to
 * this object as its listener, which forwards them to the interactor.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.model.toRenderState
import io.voodoo.adn.sdk.internal.core.shared.repository.AdCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.ui.AdImageView
import io.voodoo.adn.sdk.internal.core.shared.ui.AdImageViewImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.AdImageViewListener

import java.io.File

internal class AdCreativeImageController(
    context: Context,
    private val content: String,
    private val interactor: AdCreativeInteractor,
    private val repository: AdCreativeRepository = adCreativeRepository()
) : AdCreativeController, AdImageViewListener {

    private val viewController: AdImageView = AdImageViewImpl(context)
    /**
     * Starts at NONE. load sets PROGRESS, then FAIL or the state mapped from the render result.
     * destroy resets it to NONE.
     */
    private var renderState: RenderState = RenderState.NONE

    init {
        // Without this, the view's click and display events would never reach onClicked and
        // onDisplayed.
        viewController.setListener(this)
        viewController.setTag("AdImageCreative")
    }

    // AdCreativeController

    override suspend fun load(): Result<Unit, String> {
        renderState = RenderState.PROGRESS
        val result = repository.getCreativeFile(content)
        val file: File = when (result) {
            is Result.Failure -> {
                renderState = RenderState.FAIL
                return Result.Failure(result.stringValue())
            }
            is Result.Success -> result.value
        }
        // The render result is returned unchanged and also mapped into renderState, so
        // renderingState matches what load reported.
        return viewController.render(file).also { renderState = it.toRenderState() }
    }

    override fun renderingState(): RenderState = renderState

    override fun show() = viewController.show()

    override fun creativeView(): View {
        return viewController.adView()
    }

    override fun destroy() {
        renderState = RenderState.NONE
        viewController.destroy()
    }

    // AdImageViewListener

    override fun onClicked(xyCoordinate: XYCoordinate?) {
        // Clicks are always reported as the static asset type. The coordinate may be null.
        interactor.onCreativeClick(AssetType.AD_CREATIVE_STATIC, xyCoordinate)
    }

    override fun onDisplayed() {
        interactor.onCreativeDisplayed()
    }
}
