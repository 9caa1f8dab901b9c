/*
 * Callbacks the host gets for one ad of type T: load or load failure, show failure, impression,
 * click and expiry.
 */
package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

@Keep
interface AdnAdListener<T> {
    fun onAdLoaded(ad: T)

    fun onAdLoadFailed(error: AdnAdError)

    fun onAdShowFailed(error: AdnAdError)

    fun onAdImpression()

    fun onAdClicked()

    fun onAdExpired()
}
