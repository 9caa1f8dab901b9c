package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

/**
 * Kept for host apps; callers should check canShow before show.
 */
@Keep
interface AdnFullscreenAd: AdnAd<AdnFullscreenAdListener> {

    // Check if the ad is ready to be displayed or not.
    fun canShow(): Boolean

    // Displays the ad.
    fun show()

}
