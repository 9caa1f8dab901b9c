/*
 * Loads a video creative from the repository using the given content string, keeps the loaded file
 * and a render state, and plays that file in a video view when shown. The view reports clicks,
 * display, progress and errors back through the listener methods, and each is forwarded to the
 * interactor. load should finish successfully before show, since file stays null until then. The
 * creativeClicked flag links clicks to the decision on closing when playback finishes.
 */
package io.voodoo.adn.sdk.internal.core.shared.ad

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle

import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.AssetType
import io.voodoo.adn.sdk.internal.core.shared.model.PlaybackProgress
import io.voodoo.adn.sdk.internal.core.shared.model.RenderState
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import io.voodoo.adn.sdk.internal.core.shared.model.XYCoordinate
import io.voodoo.adn.sdk.internal.core.shared.repository.AdCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.repository.adCreativeRepository
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoView
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoViewImpl
import io.voodoo.adn.sdk.internal.core.shared.ui.AdVideoViewListener

import java.io.File

internal class AdCreativeVideoController(
    context: Context,
    private val content: String,
    private val renderConfig: AdRenderConfig,
    private val interactor: AdCreativeInteractor,
    private val repository: AdCreativeRepository = adCreativeRepository()
) : AdCreativeController, AdVideoViewListener {

    private val viewController: AdVideoView = AdVideoViewImpl(context)

    /**
     * Set only by a successful load. A failed load or destroy leaves any earlier value in place,
     * and show passes it on as it stands.
     */
    private var file: File? = null
    /**
     * Moves to PROGRESS when load starts, then to FAIL or SUCCESS. destroy returns it to NONE.
     */
    private var renderState = RenderState.NONE
    private var creativeClicked = false

    /**
     * The listener is registered here so every view callback reaches this controller.
     */
    init {
        viewController.setListener(this)
        viewController.setTag("AdVideoCreative")
        viewController.applyLayoutConfig(renderConfig)
    }

    override suspend fun load(): Result<Unit, String> {
        renderState = RenderState.PROGRESS
        return when (val result = repository.getCreativeFile(content)) {
            is Result.Failure -> {
                renderState = RenderState.FAIL
                Result.Failure(result.stringValue())
            }
            is Result.Success -> {
                file = result.value
                renderState = RenderState.SUCCESS
                Result.Success(Unit)
            }
        }
    }

    override fun renderingState(): RenderState = renderState

    override fun show() = viewController.show(file)

    override fun creativeView(): View = viewController.adView()

    override fun onClicked(xyCoordinate: XYCoordinate?) {
        // The flag is set before notifying the interactor, so a later Finished event can close the
        // creative even with forceSkip.
        creativeClicked = true
        interactor.onCreativeClick(AssetType.AD_CREATIVE_VIDEO, xyCoordinate)
    }

    override fun onDisplayed() = interactor.onCreativeDisplayed()

    override fun onProgress(progress: PlaybackProgress?) {
        // For example, with forceSkip true and no click, Finished leaves the creative open. With
        // forceSkip false, it closes.
        if (progress is PlaybackProgress.Finished && canAutoClose()) {
            interactor.onCreativeClose()
        }
    }

    override fun onError(error: String?) = interactor.onCreativeError(error)

    override fun onIsPlaying(isPlaying: Boolean) {}
    override fun onMuteChange(mute: Boolean) {}

    // A forced skip keeps the creative open until the user has clicked it.
    private fun canAutoClose(): Boolean {
        return !renderConfig.forceSkip || creativeClicked
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewController.registerLifeCycle(lifecycle)
    }

    override fun destroy() {
        renderState = RenderState.NONE
        viewController.destroy()
    }
}
