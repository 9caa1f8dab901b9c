/*
 * Maps a click-ratio key to its clickable-zone ratio.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.ViewClickRatio

/** Size of a button's clickable zone relative to the button, before and after the ad was clicked. */
internal enum class AdButtonClickRatio(val key: String, val value: ViewClickRatio) {
    PERCENT_100(key = "0", value = ViewClickRatio(1f)),
    /**
     * Key "1": the zone is 75% of the button before the ad is clicked, and the full button after.
     */
    PERCENT_75_100(key = "1", value = ViewClickRatio(0.75f, 1f)),
    PERCENT_50_100(key = "2", value = ViewClickRatio(0.5f, 1f)),
}
