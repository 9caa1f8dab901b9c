/*
 * Declares a mutable mediation type that every implementing class must hold.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.open.AdnMediationType

interface MediationInfo {
    var mediationType: AdnMediationType
}
