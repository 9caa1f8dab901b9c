@file:JvmName("CompositeAdParserKt")

package io.voodoo.adn.sdk.internal.core.ad.composite.helpers

/**
 * Main function to call to retrieve the CompositeAdParser implementation
 *
 * @return The CompositeAdParser implementation to use
 */
internal fun CompositeAdParser(): CompositeAdParser = Instance

/** Allow us to have a singleton implementation of the CompositeAdParser interface */
private val Instance by lazy { CompositeAdParserImpl() }
