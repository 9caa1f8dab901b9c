package io.voodoo.adn.sdk.internal.core.shared.model

/** A view size in pixels. */
class ViewSize(val width: Int, val height: Int)
