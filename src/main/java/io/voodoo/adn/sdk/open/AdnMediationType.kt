/*
 * MAX_ADS is the only mediation, with max_ads as its value.
 */
package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

/** The mediation that drives the SDK; its value goes out with the SDK analytics. */
@Keep
enum class AdnMediationType(val value: String) {
    MAX_ADS("max_ads")
}
