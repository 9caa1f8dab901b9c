package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

/**
 * Kept for host apps; the token arrives as a plain string in one callback.
 */
@Keep
interface AdnBidTokenCallback {

    // Callback notifying on token availability
    fun onComplete(response: String)

}
