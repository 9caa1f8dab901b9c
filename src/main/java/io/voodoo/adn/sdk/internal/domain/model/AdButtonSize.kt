package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.internal.core.shared.model.ViewSize
import io.voodoo.adn.sdk.internal.core.shared.ui.getDp

/**
 * Both sizes are square; getDp runs once, when the enum is first loaded.
 */
internal enum class AdButtonSize(val key: String, val value: ViewSize) {

    SMALL(key = "0", value = ViewSize(getDp(20), getDp(20))),
    MEDIUM(key = "1", value = ViewSize(getDp(24), getDp(24)))

}
