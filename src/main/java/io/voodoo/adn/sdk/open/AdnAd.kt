package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

/**
 * Kept from shrinking because host apps call it by name; T ties each ad to its own listener type.
 */
@Keep
interface AdnAd<T : AdnAdListener<*>> {

    fun load(request: AdnAdRequest)

    // Adds the ad event listener.
    fun setListener(adListener: T?)

    // Destroys the ad.
    fun destroy()

}
