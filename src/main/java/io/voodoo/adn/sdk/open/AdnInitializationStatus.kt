/*
 * Stages of SDK initialization: not started, in progress, then success or failure.
 */
package io.voodoo.adn.sdk.open

import androidx.annotation.Keep

@Keep
enum class AdnInitializationStatus {
    NOT_INITIALIZED,
    INITIALIZING,
    INITIALIZED_SUCCESS,
    INITIALIZED_FAILURE
}
