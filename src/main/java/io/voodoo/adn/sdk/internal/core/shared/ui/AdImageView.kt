/*
 * Contract for an image ad view that renders a file, exposes its Android View and reports display
 * and clicks.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.view.View
import io.voodoo.adn.sdk.internal.core.shared.model.Destroyable
import io.voodoo.adn.sdk.internal.core.shared.model.Result
import java.io.File

internal interface AdImageView : Destroyable {

    fun setTag(value: String)

    fun adView(): View

    /**
     * Suspends; failures come back as a Failure carrying a message string.
     */
    suspend fun render(file: File): Result<Unit, String>

    fun setListener(viewListener: AdImageViewListener)

    fun show()
}
