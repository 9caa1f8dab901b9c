package io.voodoo.adn.sdk.internal.core.shared.model

/** A touch point inside the touched view, in pixels. */
class XYCoordinate(val x: Float, val y: Float)
