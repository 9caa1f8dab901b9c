package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** An IFrameResource: the URL of a page. */
class IFrameResource(val resource: String)
