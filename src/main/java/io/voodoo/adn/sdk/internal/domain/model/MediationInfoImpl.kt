/*
 * Holds the host's mediation type; the volatile write from initialize is seen by every thread.
 */
package io.voodoo.adn.sdk.internal.domain.model

import io.voodoo.adn.sdk.open.AdnMediationType

/** MAX is the only mediation the SDK knows, so it is also the value before initialize stores one. */
internal class MediationInfoImpl : MediationInfo {
    @Volatile
    override var mediationType: AdnMediationType = AdnMediationType.MAX_ADS
}
