/*
 * Holds the host's bid-token JSON; the field is volatile, so a write on one thread is seen on the
 * others.
 */
package io.voodoo.adn.sdk.internal.domain.model

internal class ExtraParametersImpl : ExtraParameters {
    @Volatile
    override var bidTokenJsonParams: String? = null
}
