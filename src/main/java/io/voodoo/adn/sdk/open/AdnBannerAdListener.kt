/*
 * Binds the generic ad listener to banner ads, adding no callbacks.
 */
package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

@Keep
interface AdnBannerAdListener: AdnAdListener<AdnBannerAd>
