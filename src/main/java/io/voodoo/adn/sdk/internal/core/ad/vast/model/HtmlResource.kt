package io.voodoo.adn.sdk.internal.core.ad.vast.model

/** An HTMLResource: markup. */
class HtmlResource(val resource: String)
