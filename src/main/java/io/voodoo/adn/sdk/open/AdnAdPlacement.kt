/*
 * The two fullscreen formats that requests, bid tokens and analytics are keyed by.
 */
package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

@Keep
enum class AdnAdPlacement {
    INTERSTITIAL,
    REWARDED
}
