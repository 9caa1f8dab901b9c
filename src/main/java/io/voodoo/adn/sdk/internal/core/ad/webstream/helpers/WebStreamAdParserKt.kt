/*
 * Factory that returns one lazily created parser shared by all callers.
 */
package io.voodoo.adn.sdk.internal.core.ad.webstream.helpers

import kotlin.lazy

fun WebStreamAdParser(): WebStreamAdParser = instance

private val instance by lazy { WebStreamAdParserImpl() }
