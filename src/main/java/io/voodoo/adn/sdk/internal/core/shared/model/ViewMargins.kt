package io.voodoo.adn.sdk.internal.core.shared.model

/** Margins in pixels, in the order start, top, end, bottom. */
class ViewMargins(val start: Int, val top: Int, val end: Int, val bottom: Int)
