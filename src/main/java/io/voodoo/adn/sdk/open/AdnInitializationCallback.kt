package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

/**
 * Kept for host apps; reports the outcome through a single status value.
 */
@Keep
interface AdnInitializationCallback {

    // Callback notifying SDK initialization status
    fun onCompletion(status: AdnInitializationStatus)

}
