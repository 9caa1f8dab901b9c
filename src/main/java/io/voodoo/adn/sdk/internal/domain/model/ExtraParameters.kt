/*
 * Declares one mutable, nullable string property, bidTokenJsonParams, for implementers to supply.
 */
package io.voodoo.adn.sdk.internal.domain.model

interface ExtraParameters {
    var bidTokenJsonParams: String?
}
