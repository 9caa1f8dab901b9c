package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** A StaticResource: an image URL, or a script URL. */
class StaticResource(val creativeType: CreativeType, val resource: String)
