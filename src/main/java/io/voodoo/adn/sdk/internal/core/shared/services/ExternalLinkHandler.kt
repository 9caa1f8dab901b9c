/*
 * Starts an external VIEW intent for a URL. FLAG_ACTIVITY_NEW_TASK is added because the context is
 * usually not an activity. Failures, such as no app able to handle the link, are logged instead of
 * thrown.
 */
package io.voodoo.adn.sdk.internal.core.shared.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import io.voodoo.adn.sdk.internal.logger.AdnLogger

/** Opens click-through and privacy pages outside the app (browser or store); a blank url does nothing. */
internal class ExternalLinkHandler(context: Context) {
    /**
     * The application context, so the handler holds no activity; falls back to the given context
     * when that is null.
     */
    private val context = context.applicationContext ?: context

    fun open(url: String?) {
        if (url.isNullOrBlank()) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            AdnLogger.e(TAG, e)
        }
    }

    private companion object {
        const val TAG = "ExternalLinkHandler"
    }
}
