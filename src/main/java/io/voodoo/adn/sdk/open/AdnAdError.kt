/*
 * Error codes delivered through AdnAdListener's onAdLoadFailed and onAdShowFailed.
 */
package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

/** Why an ad failed to load or show. */
@Keep
enum class AdnAdError {
    SDK_NOT_INITIALIZED,
    BAD_REQUEST,
    INTERNAL_ERROR,
    TIMEOUT,
    NO_CONNECTION,
    SERVER_ERROR,
    NO_FILL,
    AD_EXPIRED
}
