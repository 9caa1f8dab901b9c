package io.voodoo.adn.sdk.internal.core.shared.model

/** Where the user clicked the ad, in pixels of the ad view, as sent with the click analytics. */
class ClickCoordinate(val x: Float, val y: Float)
