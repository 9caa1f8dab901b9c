/*
 * Declares one teardown call, destroy(), which takes no arguments and returns nothing.
 */
package io.voodoo.adn.sdk.internal.core.shared.model

internal interface Destroyable {
    fun destroy()
}
