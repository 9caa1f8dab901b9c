package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

/**
 * Kept for host apps; implementers must supply shown and closed, while rewarded is optional.
 */
@Keep
interface AdnFullscreenAdListener: AdnAdListener<AdnFullscreenAd> {

    // Notifies the client that the ad has been shown.
    fun onAdShown()

    // Notifies the client that the ad has been closed.
    fun onAdClosed()

    /**
     * Has a default body so non-rewarded integrations need not override it.
     */
    fun onAdRewarded() {
        // Default empty implementation
    }

}
