/*
 * Holds SDK-wide constants; the only one here is the thirty-second load timeout.
 */
package io.voodoo.adn.sdk.internal.service.constants

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal object Constants {
    /** Time an ad has, once its bid response is decoded, to parse, download and prepare its creatives. */
    val LOAD_TIMEOUT: Duration = 30.seconds
}
