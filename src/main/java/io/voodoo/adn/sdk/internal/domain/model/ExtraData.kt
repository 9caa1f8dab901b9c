package io.voodoo.adn.sdk.internal.domain.model

/** Extras of a bid response beside the ad itself; the bid payload carries none the SDK reads yet. */
internal class ExtraData
