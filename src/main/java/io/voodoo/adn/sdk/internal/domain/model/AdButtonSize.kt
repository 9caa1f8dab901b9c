/*
 * Maps a button size key to square dp dimensions: "0" gives 20 by 20, "1" gives 24 by 24.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.ViewSize
import io.voodoo.adn.sdk.internal.core.shared.ui.dp

internal enum class AdButtonSize(val key: String, val value: ViewSize) {

    SMALL(key = "0", value = ViewSize(20.dp, 20.dp)),
    MEDIUM(key = "1", value = ViewSize(24.dp, 24.dp))

}
