/*
 * Reads the display width and height in pixels from the context's resources on every access;
 * nothing is cached.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.Context

/** Screen size in pixels, which the VAST loader matches media files and companions against. */
internal class ScreenService(private val context: Context) {
    val widthPx: Int get() = context.resources.displayMetrics.widthPixels
    val heightPx: Int get() = context.resources.displayMetrics.heightPixels
}
