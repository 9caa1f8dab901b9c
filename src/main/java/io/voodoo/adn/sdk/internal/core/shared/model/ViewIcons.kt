package io.voodoo.adn.sdk.internal.core.shared.model

/** Drawable ids of a button: the primary icon and, for two-state buttons, the secondary one. */
class ViewIcons(val primary: Int, val secondary: Int? = null)
