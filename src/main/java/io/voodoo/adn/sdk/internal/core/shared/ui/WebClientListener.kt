/*
 * Callbacks for a web client: load failure, load success, and whether to override a URL.
 */
package io.voodoo.adn.sdk.internal.core.shared.ui

import android.net.Uri

interface WebClientListener {
    fun onLoadError(error: String?)
    fun onLoadSuccess()
    fun shouldOverrideUrlLoading(uri: Uri): Boolean
}
