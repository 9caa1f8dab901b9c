/*
 * Declares one callback that receives a URL's Uri and answers with a Boolean.
 */
package io.voodoo.adn.sdk.internal.core.ad.mraid.helpers

import android.net.Uri

internal interface MraidJsCommandListener {
    fun handleUrlLoading(uri: Uri): Boolean
}
