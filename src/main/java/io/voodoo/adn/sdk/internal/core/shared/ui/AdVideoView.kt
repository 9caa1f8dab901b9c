/*
 * Defines what a video creative's view must do. The caller wires a listener, a lifecycle and a
 * layout config, then calls show with the downloaded file and embeds adView() in its own layout.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import io.voodoo.adn.sdk.internal.core.shared.model.AdRenderConfig
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import java.io.File

/** A video creative's view: the player with its click zone, mute button and progress bar. */
internal interface AdVideoView : Destroyable {
    fun setVideoClickable(clickable: Boolean)

    fun setTag(value: String)

    fun registerLifeCycle(lifecycle: Lifecycle)

    fun setListener(viewListener: AdVideoViewListener)

    fun applyLayoutConfig(config: AdRenderConfig)

    /** Plays the file; null plays nothing. */
    fun show(file: File?)

    fun adView(): View
}
